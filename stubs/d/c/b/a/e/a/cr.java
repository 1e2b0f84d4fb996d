/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the holder of the client API (f.b).
 */
package d.c.b.a.e.a;

public class cr {
    public static final cr f = new cr();
    public final ar b = new ar();
}
