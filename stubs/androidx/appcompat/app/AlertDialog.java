/*
 * Stand-in for appcompat's AlertDialog: its Builder is the platform AlertDialog.Builder.
 */
package androidx.appcompat.app;

import android.content.Context;

/**
 * No dialog members here; appcompat's AlertDialog is itself a dialog class, and its Builder is not
 * the platform one.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
