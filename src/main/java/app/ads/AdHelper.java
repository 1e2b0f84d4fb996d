/*
 * Keeps the activity that screens are opened from; startWithAd starts the given intent on that
 * activity and does nothing more.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens for an activity.
 */
public class AdHelper {
    public final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public void startWithAd(Intent intent) {
        activity.startActivity(intent);
    }
}
