/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the mediation adapter creator.
 */
package d.c.b.a.e.a;

public class q50 {
}
