// Stand-in for the ad SDK (not served here): no ad is ever loaded, so isLoaded() answers false
// and every caller takes its direct path.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Always false; the SDK's answer turns true once an ad loads.
        return false;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
