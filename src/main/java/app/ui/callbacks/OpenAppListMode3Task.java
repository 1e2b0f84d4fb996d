/*
 * Dismisses Mainp's progress dialog and sets list mode 3, which AppListAdapter maps to a red
 * uninstall label. It then starts AppListp through adHelper.startWithAd, after the mode is set.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.torteren.app.updater.Activity.AppListp;
import com.torteren.app.updater.Activity.Mainp;

public class OpenAppListMode3Task implements Runnable {
    public final Mainp activity;

    public OpenAppListMode3Task(Mainp mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        this.activity.progressDialog.dismiss();

        this.activity.appController.setListMode(3);

        Intent intent = new Intent(this.activity, AppListp.class);
        this.activity.adHelper.startWithAd(intent);
    }
}
