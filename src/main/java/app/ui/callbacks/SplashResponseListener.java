package app.ui.callbacks;

import com.android.volley.Response;
import com.torteren.app.updater.Activity.Splashp;

/**
 * Holds the Splashp it was created for. The response itself is not used.
 */
public class SplashResponseListener implements Response.Listener<String> {
    public final Splashp splash;

    public SplashResponseListener(Splashp splashActivity) {
        this.splash = splashActivity;
    }

    @Override
    public void onResponse(String response) {
    }
}
