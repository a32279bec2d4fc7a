// Stand-in for the ad SDK (not served here): callbacks of an ad; the stand-in never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
