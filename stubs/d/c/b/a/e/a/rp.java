/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the wrapper of an ad listener.
 */
package d.c.b.a.e.a;

import d.c.b.a.a.c_2;

public class rp {
    public final c_2 listener;

    public rp(c_2 listener) {
        this.listener = listener;
    }
}
