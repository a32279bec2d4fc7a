// Stand-in for the ad SDK (not served here): the banner size the app asks for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Returns a fixed size and ignores the width, unlike the SDK.
        return new AdSize();
    }
}
