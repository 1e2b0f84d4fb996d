package app.ui.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torteren.app.updater.Activity.Splashp;

/**
 * Holds the Splashp it was created for. A failed request is ignored.
 */
public class SplashErrorListener implements Response.ErrorListener {
    public final Splashp splash;

    public SplashErrorListener(Splashp splashActivity) {
        this.splash = splashActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
