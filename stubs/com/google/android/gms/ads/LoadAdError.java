// Stand-in for Google Mobile Ads (not served here): an ad service is not rebuilt, and no ad ever
// fills. See README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
