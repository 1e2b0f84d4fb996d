package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Its onAdFailedToLoad override has an empty body, so the argument passed to it is dropped without logging.
 */
public final class SilentAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
