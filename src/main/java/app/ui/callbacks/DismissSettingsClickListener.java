/*
 * Dialog button listener whose click only reads Settingp.DEFAULT_VALUE into a local; it does not
 * keep the Settingp passed in.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torteren.app.updater.Activity.Settingp;

public class DismissSettingsClickListener implements DialogInterface.OnClickListener {

    public DismissSettingsClickListener(Settingp settingp) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int selected = Settingp.DEFAULT_VALUE;
    }
}
