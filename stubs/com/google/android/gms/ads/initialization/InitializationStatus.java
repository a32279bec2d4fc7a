// Stand-in for the ad SDK (not served here): the status handed to an initialisation callback.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
