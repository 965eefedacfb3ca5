/*
 * Holds at most one loaded app-open ad and shows it at the next start of any activity in the
 * application. The constructor registers for activity lifecycle callbacks and starts the first
 * load. A successful load stores the ad. onActivityStarted then shows it, clears it and starts the
 * next load.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;

/**
 * Loads an app-open ad and shows it when an activity of the app starts, once one has loaded; each
 * ad is shown once, and the next one is loaded then.
 */
public class video_AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    private final Application myApplication;
    /**
     * Null while no ad is ready. Set from the load callback and cleared once shown.
     */
    private AppOpenAd appOpenAd;

    public video_AppOpenAdManager(Application myApplication) {
        this.myApplication = myApplication;
        // Registered before the first load, so any activity start after the ad arrives can show
        // it.
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.app_open_ad), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Every activity start counts, whether moving between the app's screens or returning to
        // the app.
        if (appOpenAd != null) {
            appOpenAd.show(activity);
            // Cleared before the next load, so the same ad is never shown twice.
            appOpenAd = null;
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
