/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the ad loader: its context (b), request
 * converter (a_3) and loader (c_4).
 */
package d.c.b.a.a;

import android.content.Context;

import d.c.b.a.e.a.aq;
import d.c.b.a.e.a.au;

public class e_2 {
    public final Context b;
    public final au c_4;
    public final aq a_3;

    public e_2(Context context, au loader, aq converter) {
        this.b = context;
        this.c_4 = loader;
        this.a_3 = converter;
    }
}
