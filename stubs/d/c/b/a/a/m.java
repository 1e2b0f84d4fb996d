/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: a load error.
 */
package d.c.b.a.a;

public class m {
    public final String message;

    public m(String message) {
        this.message = message;
    }
}
