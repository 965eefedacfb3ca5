/*
 * Full-screen pages for the favourites viewer, one page per saved link.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter;

import android.content.Context;

import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;

import java.util.ArrayList;

/**
 * Pages of FavoriteFullScreenActivity, one saved link each.
 */
public class FaveriateViewPagerAdapter2 extends video_ImageAdapter<String> {

    public FaveriateViewPagerAdapter2(Context context, ArrayList<String> list) {
        super(context, list, R.layout.video_page);
    }

    @Override
    String imageUrl(String item) {
        return item;
    }
}
