/*
 * Keeps one Activity reference, supplied at construction, in a public field.
 */
package app.store;

import android.app.Activity;

public class ActivityHolder
{
   public Activity activity;
    public ActivityHolder(Activity activity)
    {
        this.activity = activity;
    }
}
