/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the wrapper of a native ad loaded listener.
 */
package d.c.b.a.e.a;

import d.c.b.a.a.c0.b_2;

public class x80 {
    public final b_2.OnNativeAdLoadedListener listener;

    public x80(b_2.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
