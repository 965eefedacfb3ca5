// Stand-in for Google Mobile Ads (not served here): an ad service is not rebuilt, and no ad ever
// fills. See README.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
