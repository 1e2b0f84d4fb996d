/*
 * Stand-in for Google Mobile Ads (an ad service, not served): a load error.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
