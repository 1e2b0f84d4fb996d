/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the ad listener; c is called when a load fails.
 */
package d.c.b.a.a;

public abstract class c_2 {
    public void c(m error) {
    }
}
