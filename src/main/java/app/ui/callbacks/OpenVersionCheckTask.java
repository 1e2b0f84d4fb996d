/*
 * Dismisses Mainp's progress dialog and opens VersionCheckp through adHelper.startWithAd; unlike
 * the app-list tasks, it leaves the list mode unchanged.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.torteren.app.updater.Activity.Mainp;
import com.torteren.app.updater.Activity.VersionCheckp;

public class OpenVersionCheckTask implements Runnable {
    public final Mainp activity;

    public OpenVersionCheckTask(Mainp mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        this.activity.progressDialog.dismiss();

        Intent intent = new Intent(this.activity, VersionCheckp.class);
        this.activity.adHelper.startWithAd(intent);
    }
}
