/*
 * Dialog button listener that dismisses the dialog on any button; the VersionCheckp passed to the
 * constructor is not kept.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torteren.app.updater.Activity.VersionCheckp;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(VersionCheckp versionCheckActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
