/*
 * Grid of saved favourite links, where each string is its own image link. A tap starts
 * FavoriteFullScreenActivity.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.FavoriteFullScreenActivity;

import java.util.ArrayList;

/**
 * Grid of the saved favourite links; a tap opens the favourites viewer at that link.
 */
public class video_FavoriteAdapter extends video_ImageAdapter<String> {

    public video_FavoriteAdapter(Context context, ArrayList<String> list) {
        super(context, list, R.layout.video_item);
    }

    @Override
    String imageUrl(String item) {
        return item;
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {
        // The whole list goes as a string-list extra along with the tapped position, so the viewer
        // can page through all favourites starting from that one.
        context.startActivity(new Intent(context, FavoriteFullScreenActivity.class)
                .putStringArrayListExtra("ARRAYLISTSTRING", list)
                .putExtra("positionSTRING", position));
    }
}
