package app.ui.callbacks;

import com.torteren.app.updater.Activity.Splashp;

/**
 * Holds the Splashp it was created for. The class declares no methods of its own.
 */
public class SplashResponseListener implements d.a.b.p.b_2<String> {
    public final Splashp splash;

    public SplashResponseListener(Splashp splashActivity) {
        this.splash = splashActivity;
    }
}
