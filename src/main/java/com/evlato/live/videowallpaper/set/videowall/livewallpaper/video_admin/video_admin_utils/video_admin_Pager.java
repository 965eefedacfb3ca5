/*
 * Supplies the admin home's tab pages by position. The caller passes the tab count, which sets how
 * many pages exist.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment.video_admin_Tab1;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment.video_admin_Tab2;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment.video_admin_Tab3;

/**
 * Pages of the admin home, one a tab: 0 recent, 1 categories, 2 trending.
 */
public class video_admin_Pager extends FragmentStatePagerAdapter {

    private final int admin_tabCount;

    public video_admin_Pager(FragmentManager fm, int tabCount) {
        // Only the page on show is resumed. FragmentStatePagerAdapter may destroy pages far from
        // the current one and rebuild them through getItem.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        admin_tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment. Position 2 and any higher position give
        // video_admin_Tab3.
        switch (position) {
            case 0:
                return new video_admin_Tab1();
            case 1:
                return new video_admin_Tab2();
            default:
                return new video_admin_Tab3();
        }
    }

    @Override
    public int getCount() {
        return admin_tabCount;
    }
}
