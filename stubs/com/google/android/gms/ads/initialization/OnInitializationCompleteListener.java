// Stand-in for the Google Mobile Ads service (an ad service, not rebuilt): no network.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
