/*
 * Application subclass that installs MultiDex once its base context is attached, then on creation
 * keeps the application context in a static field and creates a video_AppOpenAdManager with
 * itself.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public final class video_MyApplication extends Application {

    private video_AppOpenAdManager videoAppOpenAdManager;

    private static Context context;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before code in secondary dex files is loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        videoAppOpenAdManager = new video_AppOpenAdManager(this);
    }


}
