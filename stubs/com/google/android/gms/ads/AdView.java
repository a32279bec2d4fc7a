// Stand-in for the ad SDK (not served here): an empty banner view; no ad is ever loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Does nothing; the SDK requests an ad here.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
