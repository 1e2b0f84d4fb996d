/*
 * Stand-in for appcompat's AppCompatActivity (appcompat is served only as AARs whose resources need
 * a resource merge this build lacks). The support action bar calls hand on to the platform
 * Activity's own action bar.
 */
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the platform android.app.ActionBar, where appcompat returns its own androidx
     * ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
