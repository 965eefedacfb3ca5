/*
 * Launch screen that shows one of twelve background drawables at random. It starts the ad SDK and
 * loads an interstitial through video_AdsUtils. After 3.5 seconds it opens the user-side
 * video_MainActivity and finishes itself.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_AdsUtils;

import java.util.Random;

public class video_SplashScreen extends AppCompatActivity {
    ImageView imageViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_splash_screen);

        imageViewId=findViewById(R.id.imageViewId);

        Random random=new Random();
        // nextInt(12) + 1 gives a value from 1 to 12. The cases below are shifted by one: 1 shows
        // s2, 11 shows s12, and 12 shows s1. Each of the twelve drawables has the same chance.
        int image=random.nextInt((12-1)+1)+1;
        switch (image){
            case 1:
                imageViewId.setBackgroundResource(R.drawable.s2);
                break;
            case 2:
                imageViewId.setBackgroundResource(R.drawable.s3);
                break;
            case 3:
                imageViewId.setBackgroundResource(R.drawable.s4);
                break;
            case 4:
                imageViewId.setBackgroundResource(R.drawable.s5);
                break;
            case 5:
                imageViewId.setBackgroundResource(R.drawable.s6);
                break;
            case 6:
                imageViewId.setBackgroundResource(R.drawable.s7);
                break;
            case 7:
                imageViewId.setBackgroundResource(R.drawable.s8);
                break;
            case 8:
                imageViewId.setBackgroundResource(R.drawable.s9);
                break;
            case 9:
                imageViewId.setBackgroundResource(R.drawable.s10);
                break;
            case 10:
                imageViewId.setBackgroundResource(R.drawable.s11);
                break;
            case 11:
                imageViewId.setBackgroundResource(R.drawable.s12);
                break;
            case 12:
                imageViewId.setBackgroundResource(R.drawable.s1);
                break;
            default:
                imageViewId.setBackgroundResource(R.drawable.s12);
                break;
        }
        final Intent intent=new Intent(video_SplashScreen.this, com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_MainActivity.class);

        // The delay is counted from onCreate. The runnable starts the user home screen and
        // finishes the splash, so going back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(intent);
                finish();
            }
        },3500);
        // The ad setup is started here, so the interstitial can load while the splash is still on
        // screen.
        MobileAds.initialize(video_SplashScreen.this);
        video_AdsUtils.LoadInterstitial(video_SplashScreen.this);
    }


    @Override
    public void onStart() {

        super.onStart();
    }
}
