/*
 * Adds a banner view to a screen's container; LocaleActivity.setUpListScreen creates one for each
 * list screen and calls load once.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

/**
 * Fills a screen's banner container with a banner ad.
 */
public class BannerAdLoader {
    public final Activity activity;
    public final RelativeLayout container;

    public BannerAdLoader(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void load() {
        // Each call adds another AdView, full width and as tall as its content, so calling load
        // twice leaves two banners; the container must be non-null.
        container.addView(new AdView(activity), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
