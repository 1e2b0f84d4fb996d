/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the ad loader builder's factory.
 */
package d.c.b.a.e.a;

import android.content.Context;

public class uq {
    public final String adUnitId;

    public uq(ar clientApi, Context context, String adUnitId, q50 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public tr d(Context context, boolean unused) {
        return new tr(adUnitId);
    }
}
