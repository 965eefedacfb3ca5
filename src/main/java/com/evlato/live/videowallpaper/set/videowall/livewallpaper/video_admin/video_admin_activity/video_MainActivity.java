/*
 * Admin home screen with a toolbar, two buttons that open video_AddCategory and
 * video_AddWallpapers, and three icon tabs over a ViewPager whose pages come from
 * video_admin_Pager. A page-change listener moves the tab strip when the user swipes.
 * onTabSelected moves the pager when a tab is tapped. Together they keep the tab and the page on
 * the same index.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_utils.video_admin_Pager;

public class video_MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout admin_tabLayout;
    private ViewPager admin_viewPager;
    Button addCategory,addImages;
    Toolbar admin_toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_cat_activity_main);
        admin_toolbar = findViewById(R.id.video_toolbar);
        admin_toolbar.setTitleTextColor(Color.WHITE);
        admin_toolbar=findViewById(R.id.video_toolbar);
        addCategory=findViewById(R.id.video_addCategory);
        addImages=findViewById(R.id.video_addImages);
        admin_toolbar.setTitle(R.string.app_name);


        addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(video_MainActivity.this, video_AddCategory.class);
                startActivity(intent);
            }
        });
        addImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(video_MainActivity.this, video_AddWallpapers.class);
                startActivity(intent);
            }
        });



        //tabs....viewPager
        admin_tabLayout=findViewById(R.id.video_tabLayout);
        // The three tabs are added in order: recent, category, trending. Their positions are the
        // page indices the pager is asked for.
        admin_tabLayout.addTab(admin_tabLayout.newTab().setIcon(R.drawable.recent));
        admin_tabLayout.addTab(admin_tabLayout.newTab().setIcon(R.drawable.category));
        admin_tabLayout.addTab(admin_tabLayout.newTab().setIcon(R.drawable.trending_ic));
        admin_tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        admin_viewPager=findViewById(R.id.video_pager);

        // The page count comes from getTabCount(), so the tabs must be added before this line or
        // the pager would get fewer pages than there are tabs.
        video_admin_Pager pager=new video_admin_Pager(getSupportFragmentManager(),admin_tabLayout.getTabCount());

        admin_viewPager.setAdapter(pager);
        // Swipes update the selected tab through this listener.
        admin_viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(admin_tabLayout));
        // Taps come back through onTabSelected.
        admin_tabLayout.setOnTabSelectedListener(this);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position maps directly to the page index, because the pager was built with one
        // page per tab.
        admin_viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
