/*
 * Dialog button listener that calls saveSettings on the kept Settingp; which button fired is
 * ignored, and the dialog is not dismissed here.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torteren.app.updater.Activity.Settingp;

public class SaveSettingsClickListener implements DialogInterface.OnClickListener {
    public final Settingp activity;

    public SaveSettingsClickListener(Settingp settingp) {
        activity = settingp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.saveSettings();
    }
}
