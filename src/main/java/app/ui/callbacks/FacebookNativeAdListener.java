/*
 * Handles events for the Facebook native ad held in Start_Actp.nativeAd. When an ad loads, it is
 * shown in the stored activity only if it is that same instance; clicks, impressions and media
 * downloads are only logged. On error the class falls back to a Google native ad. A loader for
 * AdConfig.nativeAdUnitId gets NativeAdLoadedCallback for results and SilentAdListener for
 * failures, is built and is asked to load, and only then is the Facebook error logged.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import app.updater.core.main.util.AdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.common.internal.Preconditions;
import com.torteren.app.updater.Activity.Start_Actp;

import d.c.b.a.e.a.aq;
import d.c.b.a.e.a.ar;
import d.c.b.a.e.a.au;
import d.c.b.a.e.a.bu;
import d.c.b.a.e.a.cr;
import d.c.b.a.e.a.nt;
import d.c.b.a.e.a.ot;
import d.c.b.a.e.a.q50;
import d.c.b.a.e.a.rp;
import d.c.b.a.e.a.tr;
import d.c.b.a.e.a.uq;
import d.c.b.a.e.a.x80;

public final class FacebookNativeAdListener implements NativeAdListener {
    public final Activity activity;

    public FacebookNativeAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Ads", "Native ad is loaded and ready to be displayed!");
        // The identity check stops a callback for any other ad object from populating the screen.
        if (Start_Actp.nativeAd != null && Start_Actp.nativeAd == ad) {
            Start_Actp.populateNativeAd(Start_Actp.nativeAd, activity);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Ads", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("Ads", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("Ads", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Fall back to a Google native ad when the Facebook one fails
        String adUnitId = AdConfig.nativeAdUnitId;
        // Throws NullPointerException before anything is built if no activity was given.
        Preconditions.checkNotNull(activity, "context cannot be null");
        ar clientApi = cr.f.b;
        q50 adapterCreator = new q50();
        tr adLoaderBuilder = new uq(clientApi, activity, adUnitId, adapterCreator).d(activity, false);
        NativeAdLoadedCallback loadedCallback = new NativeAdLoadedCallback(activity);
        // Each remote step has its own try, so a RemoteException is logged and the remaining steps
        // still run.
        try {
            adLoaderBuilder.T3(new x80(loadedCallback));
        } catch (RemoteException ex) {
            c.t.a.r2("Failed to add google native ad listener", ex);
        }
        SilentAdListener adListener = new SilentAdListener();
        try {
            adLoaderBuilder.Y0(new rp(adListener));
        } catch (RemoteException ex) {
            c.t.a.r2("Failed to set AdListener.", ex);
        }
        aq adRequestParcel = aq.a;
        AdLoader adLoader;
        try {
            adLoader = new AdLoader(activity, adLoaderBuilder.b(), adRequestParcel);
        } catch (RemoteException ex) {
            // If building fails, an AdLoader around a fresh bu keeps adLoader non-null, so the
            // load call below still executes.
            c.t.a.k2("Failed to build AdLoader.", ex);
            bu emptyAdLoader = new bu();
            adLoader = new AdLoader(activity, new au(emptyAdLoader), adRequestParcel);
        }
        nt requestBuilder = new nt();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        ot adRequest = new ot(requestBuilder);
        try {
            adLoader.loader.Z(adLoader.converter.a(adLoader.context, adRequest));
        } catch (RemoteException ex) {
            c.t.a.k2("Failed to load ad.", ex);
        }

        // Logged after the fallback load starts, so it appears even when the Google ad later
        // loads.
        Log.e("Ads", "Native ad failed to load: " + error.getErrorMessage());
    }
}
