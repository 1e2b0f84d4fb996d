package app.ui.callbacks;

import com.torteren.app.updater.Activity.Splashp;

/**
 * Holds the Splashp it was created for. The class declares no methods of its own.
 */
public class SplashErrorListener implements d.a.b.p.a {
    public final Splashp splash;

    public SplashErrorListener(Splashp splashActivity) {
        this.splash = splashActivity;
    }
}
