/*
 * Stand-in for Google Mobile Ads (an ad service, not served): a loaded native ad, and the listener
 * it is handed to.
 */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
