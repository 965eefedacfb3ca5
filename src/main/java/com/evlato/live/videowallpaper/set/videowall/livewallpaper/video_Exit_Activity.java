/*
 * Shows an exit screen with a banner ad and three choices: return to video_MainActivity, open the
 * app's store page, or close this screen. Pressing back behaves like the btn_no_lay button,
 * starting the main activity and finishing this one.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_MainActivity;

public class video_Exit_Activity extends AppCompatActivity {

    AdView video_adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_exit_activity);

        findViewById(R.id.btn_no_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main activity and then finishes this one, so back from there does not
                // land on the exit screen again.
                Intent intent = new Intent(video_Exit_Activity.this, video_MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.rate_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is built from the runtime package name, so here it ends in
                // ?id=com.evlato.live.videowallpaper.set.videowall.livewallpaper.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Starts the intent only when some installed app can handle the link; otherwise
                // the tap does nothing.
                if (goToMarket.resolveActivity(getPackageManager()) != null) {
                    startActivity(goToMarket);
                }
            }
        });

        findViewById(R.id.btn_yes_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity and starts nothing else.
                finish();
            }
        });

        // exit_banner clears banner_container and adds a newly loading banner, which is kept in
        // the field.
        video_adView = video_AdsUtils.exit_banner(video_Exit_Activity.this, findViewById(R.id.banner_container));

    }

    @Override
    public void onBackPressed() {
        // Same steps as the btn_no_lay button, so back returns to the main activity instead of
        // leaving.
        startActivity(new Intent(video_Exit_Activity.this, video_MainActivity.class));
        finish();
    }
}
