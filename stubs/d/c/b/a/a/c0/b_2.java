/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: a loaded native ad, and the listener
 * it is handed to.
 */
package d.c.b.a.a.c0;

public class b_2 {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(b_2 ad);
    }
}
