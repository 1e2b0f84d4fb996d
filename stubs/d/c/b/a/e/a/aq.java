/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the request converter (a.a(context, request)).
 */
package d.c.b.a.e.a;

import android.content.Context;

public class aq {
    public static final aq a = new aq();

    public ot a(Context context, ot request) {
        return request;
    }
}
