/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the ad request builder; d holds test
 * device ids.
 */
package d.c.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

public class nt {
    public final List<String> d = new ArrayList<>();
}
