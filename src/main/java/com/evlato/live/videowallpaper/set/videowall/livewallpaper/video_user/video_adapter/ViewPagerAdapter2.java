/*
 * Full-screen pages for video_FullScreenActivity, one per Video_detail in the list.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter;

import android.content.Context;

import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.Video_detail;

import java.util.ArrayList;

/**
 * Pages of video_FullScreenActivity, one wallpaper each.
 */
public class ViewPagerAdapter2 extends video_ImageAdapter<Video_detail> {

    public ViewPagerAdapter2(Context context, ArrayList<Video_detail> list) {
        // video_page is the layout the base adapter loads at original size. Each page's link is
        // the record's video field.
        super(context, list, R.layout.video_page);
    }

    @Override
    String imageUrl(Video_detail item) {
        return item.getVideo();
    }
}
