package app.ui.callbacks;

import android.app.Activity;

import com.torteren.app.updater.Activity.Start_Actp;

import d.c.b.a.a.c0.b_2;

/**
 * The Google fallback's loaded listener: keeps the loaded native ad in Start_Actp.bannerAd.
 */
public class NativeAdLoadedCallback implements b_2.OnNativeAdLoadedListener {
    public final Activity activity;

    public NativeAdLoadedCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(b_2 ad) {
        Start_Actp.bannerAd = ad;
    }
}
