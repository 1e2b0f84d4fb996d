/*
 * Robolectric tests that walk the launch path and the start screen. Splashp reads ad settings from
 * the database, posts one request and then, within three seconds, finishes and starts Start_Actp.
 * Start_Actp's buttons open Mainp behind a short progress dialog, a share chooser, the store page
 * and PrivacyPolicyp. Its back press shows the static exitDialog holding a native ad.
 * PrivacyPolicyp shows a progress dialog until its WebView reports the page finished. The AdConfig
 * fields and Start_Actp's statics are static, so each test sets the values it depends on before
 * building an activity.
 */
package com.torteren.app.updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torteren.app.updater.Activity.Mainp;
import com.torteren.app.updater.Activity.PrivacyPolicyp;
import com.torteren.app.updater.Activity.Splashp;
import com.torteren.app.updater.Activity.Start_Actp;

import app.updater.core.main.util.AdConfig;
import app.updater.core.main.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Also the README's start command: writes the screen reached to target/start-screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensStartScreen() throws Exception {
        // Seeded before launch so that the assertion after setup can show the splash leaves the
        // field unchanged when no adview row exists.
        AdConfig.nativeAdPlacementId = "kept";
        // The package's own launch intent, so Splashp receives the intent a launcher tap would
        // send.
        Intent launcher = Fixtures.app().getPackageManager().getLaunchIntentForPackage(Fixtures.app().getPackageName());
        Splashp splash = Robolectric.buildActivity(Splashp.class, launcher).setup().get();
        assertEquals("kept", AdConfig.nativeAdPlacementId);
        // Runs every task posted within the next three seconds, so the splash delay must be at
        // most 3 s for the finish and the next start to be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start_Actp.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so Start_Actp sees exactly what the splash passed it.
        Start_Actp start = Robolectric.buildActivity(Start_Actp.class, next).setup().get();
        View screen = start.getWindow().getDecorView();
        // The decor view is already laid out by setup(), so its width and height are non-zero.
        // NATIVE graphics mode makes draw() paint real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must already
        // exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // isShown() is true only if the view and all of its ancestors are visible, so this checks
        // the screen really shows the start button.
        assertTrue(start.findViewById(R.id.img_start).isShown());
    }

    @Test
    public void splashReadsAdRowAndPostsOneRequest() throws Exception {
        // The asserts further down show which column feeds which field: column12 becomes
        // nativeAdPlacementId and column14 becomes privacyPolicyUrl.
        ContentValues row = new ContentValues();
        row.put("column12", "placement-1");
        row.put("column14", "http://127.0.0.1/privacy");
        new DatabaseHelper(Fixtures.app()).getWritableDatabase().insert("adview", null, row);
        // Port 0 lets the OS choose a free port, so parallel runs don't collide.
        try (ServerSocket proxy = new ServerSocket(0)) {
            // With this timeout, accept() fails after 10 s if no request ever arrives instead of
            // hanging the build.
            proxy.setSoTimeout(10000);
            // Points both proxy port properties at this socket, so the splash's outgoing request
            // lands here rather than on a network.
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            Robolectric.buildActivity(Splashp.class).setup();
            assertEquals("placement-1", AdConfig.nativeAdPlacementId);
            assertEquals("http://127.0.0.1/privacy", AdConfig.privacyPolicyUrl);
            try (Socket request = proxy.accept()) {
                String line = new BufferedReader(new InputStreamReader(request.getInputStream())).readLine();
                // Only the request line is read: a plain HTTP request through a proxy starts with
                // its method, POST, while an HTTPS one first opens a tunnel with CONNECT, so
                // either proves the request was made.
                assertTrue(line.startsWith("POST ") || line.startsWith("CONNECT "));
            }
        } finally {
            // Done in finally, so that even after a failed assertion later tests don't send
            // requests to the port of this closed socket.
            System.setProperty("https.proxyPort", "9");
            System.setProperty("http.proxyPort", "9");
        }
    }

    @Test
    public void startScreenButtons() {
        Start_Actp start = Robolectric.buildActivity(Start_Actp.class).setup().get();
        // The tap shows a ProgressDialog at once. After 1.5 s of posted work it is dismissed and
        // Mainp has been started, so that delay must fit within 1500 ms.
        start.findViewById(R.id.img_start).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(spinner.isShowing());
        assertEquals(Mainp.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        start.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT; its text must end with this
        // package's store details link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.torteren.app.updater"));

        start.findViewById(R.id.img_rate).performClick();
        // The first attempt uses the market: scheme.
        assertEquals("market://details?id=com.torteren.app.updater", shadowOf(start).getNextStartedActivity().getDataString());
        // With no store app the web page opens instead.
        shadowOf(Fixtures.app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.torteren.app.updater"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(Fixtures.app().getPackageManager()).addResolveInfoForIntent(web, browser);
        start.findViewById(R.id.img_rate).performClick();
        assertEquals(web.getDataString(), shadowOf(start).getNextStartedActivity().getDataString());
        // Checking is switched off again, so the privacy click below doesn't need a resolvable
        // activity.
        shadowOf(Fixtures.app()).checkActivities(false);

        start.findViewById(R.id.img_privacy).performClick();
        assertEquals(PrivacyPolicyp.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogShowsFacebookAdAndButtonsWork() {
        AdConfig.nativeAdPlacementId = "placement-2";
        Start_Actp start = Robolectric.buildActivity(Start_Actp.class).setup().get();
        // Back does not finish the activity here; it shows the static exitDialog.
        start.onBackPressed();
        assertTrue(Start_Actp.exitDialog.isShowing());
        TextView title = Start_Actp.exitDialog.findViewById(R.id.native_ad_title);
        // With placement id "placement-2", the ad title view ends up showing that same text.
        assertEquals("placement-2", title.getText().toString());
        // "noo" only dismisses the dialog and keeps the activity. "yesss", further down, dismisses
        // it and finishes the activity.
        Start_Actp.exitDialog.findViewById(R.id.noo).performClick();
        assertFalse(Start_Actp.exitDialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        Start_Actp.exitDialog.findViewById(R.id.yesss).performClick();
        assertFalse(Start_Actp.exitDialog.isShowing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void failedFacebookAdFallsBackToGoogleAd() {
        AdConfig.nativeAdPlacementId = null;
        AdConfig.nativeAdUnitId = null;
        Start_Actp start = Robolectric.buildActivity(Start_Actp.class).setup().get();
        // Cleared after setup, so that the only thing able to set it is the back press below.
        Start_Actp.googleNativeAd = null;
        start.onBackPressed();
        // With both ad ids null, the back press loads no Google ad and the dialog holds no native
        // ad title.
        assertNull(Start_Actp.googleNativeAd);
        assertNull(Start_Actp.exitDialog.findViewById(R.id.native_ad_title));

        // Once a unit id is given, a second back press falls back to loading a Google native ad.
        AdConfig.nativeAdUnitId = "unit-1";
        start.onBackPressed();
        assertNotNull(Start_Actp.googleNativeAd);
        // Reset because the field is static and would otherwise leak into later tests.
        AdConfig.nativeAdUnitId = null;
    }

    @Test
    public void privacyPageLoadsBehindProgressDialog() {
        AdConfig.privacyPolicyUrl = "http://127.0.0.1/privacy";
        PrivacyPolicyp page = Robolectric.buildActivity(PrivacyPolicyp.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebView webView = page.findViewById(R.id.WebView);
        assertEquals("http://127.0.0.1/privacy", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView doesn't load pages, so the client's onPageFinished is called by
        // hand; that is what dismisses the progress dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/privacy");
        assertFalse(progress.isShowing());
    }
}
