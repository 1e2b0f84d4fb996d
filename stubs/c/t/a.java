/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the ads log calls.
 */
package c.t;

import android.util.Log;

public class a {
    public static void r2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void k2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
