package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.Query;

/**
 * Admin list of the "wallpapers" records whose "trending" is "1", as video_AddWallpapers writes it.
 */
public class video_admin_Tab3 extends video_admin_Tab1 {

    @Override
    RecyclerView.Adapter<?> admin_adapter(Query wallpapers) {
        return super.admin_adapter(wallpapers.orderByChild("trending").startAt("1").endAt("1"));
    }
}
