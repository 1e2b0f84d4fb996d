/*
 * Shows Start_Actp's static native ad in the given activity. It reads the ad when run and shows it
 * only if it exists, has loaded and has not been invalidated.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.torteren.app.updater.Activity.Start_Actp;

public final class ShowNativeAdTask implements Runnable {
    public final Activity activity;

    public ShowNativeAdTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Start_Actp.nativeAd != null && Start_Actp.nativeAd.isAdLoaded() && !Start_Actp.nativeAd.isAdInvalidated()) {
            Start_Actp.populateNativeAd(Start_Actp.nativeAd, this.activity);
        }
    }
}
