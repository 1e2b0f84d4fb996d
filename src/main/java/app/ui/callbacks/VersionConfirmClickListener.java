/*
 * Dialog button listener that hands the clicked dialog to confirmUpdate on the kept VersionCheckp,
 * whichever button fired; this listener does not dismiss the dialog itself.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torteren.app.updater.Activity.VersionCheckp;

public class VersionConfirmClickListener implements DialogInterface.OnClickListener {
    public final VersionCheckp activity;

    public VersionConfirmClickListener(VersionCheckp versionCheckActivity) {
        this.activity = versionCheckActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.confirmUpdate(dialog);
    }
}
