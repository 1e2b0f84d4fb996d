/*
 * Stand-in for Google Mobile Ads (an ad service, not served): the ad listener; onAdFailedToLoad is called when a load fails.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
