/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: an ad request.
 */
package d.c.b.a.e.a;

public class ot {
    public final nt builder;

    public ot(nt builder) {
        this.builder = builder;
    }
}
