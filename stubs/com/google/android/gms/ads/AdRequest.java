// Stand-in for the ad SDK (not served here): a request that carries nothing; no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {
}
