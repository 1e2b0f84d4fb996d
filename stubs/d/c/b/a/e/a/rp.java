/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the wrapper of an ad listener.
 */
package d.c.b.a.e.a;

import com.google.android.gms.ads.AdListener;

public class rp {
    public final AdListener listener;

    public rp(AdListener listener) {
        this.listener = listener;
    }
}
