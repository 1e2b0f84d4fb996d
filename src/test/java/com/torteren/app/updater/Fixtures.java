/*
 * Robolectric test helpers: a local HTTP store server started once per JVM, apps registered with
 * the shadow package manager so they look launchable, a switch to no network, and a wait loop that
 * runs the main looper until background results arrive.
 */
package com.torteren.app.updater;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import store.StoreServer;

/** Test input: the store stand-in, installed apps, the network state, and waiting on background work. */
public final class Fixtures {
    /**
     * One package=version pair per line; com.example.gone and com.example.system have no line, so
     * their lookups find nothing.
     */
    public static final String STORE_DATA = "com.example.phone=2.0\ncom.example.same=1.0\n"
            + "com.example.varies=Varies with device\n";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the store stand-in once for the test run and points PlayStoreVersionTask at it. */
    public static void store() throws Exception {
        // The system property doubles as a run-once guard: later calls in the same JVM reuse the
        // first server, so a test that changes the property must restore it.
        if (System.getProperty("app.store.url") == null) {
            Path data = Files.createTempFile("store", ".properties");
            Files.writeString(data, STORE_DATA);
            // Port 0 lets the system pick a free port; the URL is then built from the port
            // actually bound.
            HttpServer server = StoreServer.start(0, data);
            System.setProperty("app.store.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=");
        }
    }

    /** Installs a launchable app. */
    public static void install(String packageName, String label, String version, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // com.example.system is the only app installed with FLAG_SYSTEM, and
        // appListsShowEachModesApps expects it alone in mode 2.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without a MAIN/LAUNCHER filter the activity would not match a launcher query, so the app
        // would not count as launchable.
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Phone apps Phone (store 2.0), Same (store 1.0), Varies, Gone (not on the store), and System. */
    public static void installApps() {
        install("com.example.phone", "Phone", "1.0", false);
        install("com.example.same", "Same", "1.0", false);
        install("com.example.varies", "Varies", "1.0", false);
        install("com.example.gone", "Gone", "1.0", false);
        install("com.example.system", "System", "1.0", true);
    }

    public static void offline() {
        // A null active network makes LocaleActivity.isNetworkAvailable return false.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("timed out");
            }
            // Idling runs main-thread work the background threads have posted, such as
            // onPostExecute; the 20 ms sleep gives those threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
