/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the argument check.
 */
package d.c.b.a.a;

public class o {
    public static <T> T e(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
