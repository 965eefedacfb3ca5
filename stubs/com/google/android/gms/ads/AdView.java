// Stand-in for Google Mobile Ads (not served here): an ad service is not rebuilt, and no ad ever
// fills. See README.
// A view group with no children in the banner's place: it takes no room, as no ad fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
