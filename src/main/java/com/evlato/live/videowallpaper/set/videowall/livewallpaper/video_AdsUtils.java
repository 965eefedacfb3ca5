/*
 * Loads and shows AdMob interstitial and banner ads through static helpers. LoadInterstitial fills
 * the shared static mInterstitialAd slot asynchronously. ShowInterstitial shows whatever is in
 * that slot, and once the ad is dismissed or fails to show, it calls LoadInterstitial again so a
 * fresh ad refills the slot. Each banner helper builds a new AdView, starts its load and places it
 * as the only child of the given container.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class video_AdsUtils {
    /**
     * Shared by all callers and callbacks. It is set only by a load's callbacks: to the ad on
     * success and back to null on failure.
     */
    static InterstitialAd mInterstitialAd;
    public static InterstitialAd GetInterstitial()
    {
        return mInterstitialAd;
    }
    public static void LoadInterstitial(Context mContext)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId;
        // The unit id is read from the inter_ad string resource on every call.
        adUnitId = mContext.getResources().getString(R.string.inter_ad);
        InterstitialAd.load(mContext, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the slot makes ShowInterstitial do nothing until a later load succeeds.
                mInterstitialAd = null;
            }
        });
    }
    public static void ShowInterstitial(final Context mContext)
    {
        // With no loaded ad, nothing is shown and no reload starts here, so the slot refills only
        // through a separate LoadInterstitial call.
        if (mInterstitialAd != null) {
            // mContext must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            mInterstitialAd.show((Activity) mContext);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    // Starts a fresh load so the shared slot gets a new ad for the next
                    // ShowInterstitial call.
                    LoadInterstitial(mContext);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failed show also triggers a reload, so the slot is refreshed on either
                    // outcome.
                    LoadInterstitial(mContext);
                }
            });
        }
    }

    public static AdView ShowBanner(Context mContext,RelativeLayout mAds) {
        AdView mAdViews = new AdView(mContext);
        mAdViews.setAdSize(AdSize.SMART_BANNER);
        // The unit id comes from the banner_ad string resource.
        mAdViews.setAdUnitId(mContext.getResources().getString(R.string.banner_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViews.loadAd(adRequest);
        // Clearing first leaves the new AdView as the container's only child, so repeated calls do
        // not stack banners.
        mAds.removeAllViews();
        mAds.addView(mAdViews);
        // The ad is still loading asynchronously when the view is returned to the caller.
        return mAdViews;
    }

    /**
     * Same steps as ShowBanner, using the same banner unit id.
     */
    public static AdView exit_banner(Context mContext, RelativeLayout mAds) {
        AdView mAdViews = new AdView(mContext);
        mAdViews.setAdSize(AdSize.SMART_BANNER);
        mAdViews.setAdUnitId(mContext.getResources().getString(R.string.banner_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViews.loadAd(adRequest);
        mAds.removeAllViews();
        mAds.addView(mAdViews);
        return mAdViews;
    }
}
