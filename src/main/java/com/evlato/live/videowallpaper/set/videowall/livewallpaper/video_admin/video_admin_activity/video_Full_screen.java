/*
 * Shows a single wallpaper large with its title, both taken from the extras of the intent that
 * started this screen.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;

/**
 * Shows one wallpaper large, with its title, from the URL_KEY and TITLE_KEY extras.
 */
public class video_Full_screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_admin_full_screen);
        TextView admin_title = findViewById(R.id.video_item_name);
        // The title comes from TITLE_KEY. If the extra is missing, the text view is left empty.
        admin_title.setText(getIntent().getStringExtra(video_Category_name.TITLE_KEY));
        ImageView admin_image = findViewById(R.id.imageViewMain);
        // v_loading stays in the view until the image at URL_KEY has loaded.
        Glide.with(this).load(getIntent().getStringExtra(video_Category_name.URL_KEY)).placeholder(R.drawable.v_loading).into(admin_image);
    }
}
