/*
 * Shows Video_detail records as a cropped grid. A tap starts video_FullScreenActivity with the
 * whole list, the tapped position and that item's title.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_FullScreenActivity;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.Video_detail;

import java.util.ArrayList;

/**
 * Grid of wallpapers; a tap opens the full-screen viewer over the same list at that wallpaper.
 */
public class WallAdapter extends video_ImageAdapter<Video_detail> {

    public WallAdapter(Context context, ArrayList<Video_detail> list) {
        super(context, list, R.layout.video_item);
    }

    @Override
    String imageUrl(Video_detail item) {
        return item.getVideo();
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {
        Bundle args = new Bundle();
        // The list travels inside a Bundle as a Serializable, which needs both the ArrayList and
        // each Video_detail to be Serializable.
        args.putSerializable("ARRAYLIST", list);
        // position is the index tapped, read at tap time, so the viewer can open at that
        // wallpaper.
        context.startActivity(new Intent(context, video_FullScreenActivity.class)
                .putExtra("BUNDLE", args)
                .putExtra("position", position)
                .putExtra(video_FullScreenActivity.video_TITLE_KEY, list.get(position).getTitle()));
    }
}
