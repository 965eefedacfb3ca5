/*
 * Builds the user home: four icon tabs over a ViewPager whose pages are video_Tab1 to video_Tab4,
 * one page per tab. Two listeners keep the selected tab and the page on show in step in both
 * directions. Back opens video_Exit_Activity and closes this screen.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_Exit_Activity;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment.video_Tab1;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment.video_Tab2;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment.video_Tab3;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment.video_Tab4;

/**
 * User home screen: four icon tabs (recent, categories, trending, favourites) kept in step with a
 * ViewPager, as the admin home does. Back goes to the exit screen.
 */
public class video_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_main);

        TabLayout video_tabLayout = findViewById(R.id.video_tabLayout);
        // The order tabs are added fixes the page order: the tab at index n selects page n from
        // getItem below.
        video_tabLayout.addTab(video_tabLayout.newTab().setIcon(R.drawable.recent));
        video_tabLayout.addTab(video_tabLayout.newTab().setIcon(R.drawable.category));
        video_tabLayout.addTab(video_tabLayout.newTab().setIcon(R.drawable.trending_ic));
        video_tabLayout.addTab(video_tabLayout.newTab().setIcon(R.drawable.star_filled));
        video_tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewPager video_viewPager = findViewById(R.id.video_pager);

        // Only the page on show is resumed. FragmentPagerAdapter keeps built pages and calls
        // getItem only for a position it has not built yet.
        video_viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 3 and above give video_Tab4. With four tabs, positions run 0 to 3.
                switch (position) {
                    case 0:
                        return new video_Tab1();
                    case 1:
                        return new video_Tab2();
                    case 2:
                        return new video_Tab3();
                    default:
                        return new video_Tab4();
                }
            }

            @Override
            public int getCount() {
                // Tied to the tab count, so adding a tab adds a page. Without a new case in
                // getItem, that page is another video_Tab4.
                return video_tabLayout.getTabCount();
            }
        });
        // Swiping selects the matching tab, and the next line makes selecting a tab move the
        // pager. Both are needed to keep the two in step.
        video_viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(video_tabLayout));
        video_tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(video_viewPager));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(video_MainActivity.this, video_Exit_Activity.class));
        // finish takes this screen off the back stack, so the exit screen does not sit above it.
        finish();
    }
}
