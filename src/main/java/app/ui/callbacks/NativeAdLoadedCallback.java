/*
 * Listener that stores each native ad it is given in the static field Start_Actp.googleNativeAd,
 * where other code can pick it up.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torteren.app.updater.Activity.Start_Actp;

/**
 * The Google fallback's loaded listener: keeps the loaded native ad in Start_Actp.googleNativeAd.
 */
public class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;

    public NativeAdLoadedCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // A static assignment: a later ad replaces the earlier one, and the ad outlives this
        // listener and its activity.
        Start_Actp.googleNativeAd = ad;
    }
}
