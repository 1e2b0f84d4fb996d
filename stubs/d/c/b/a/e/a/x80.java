/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the wrapper of a native ad loaded listener.
 */
package d.c.b.a.e.a;

import com.google.android.gms.ads.nativead.NativeAd;

public class x80 {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public x80(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
