/*
 * Robolectric tests that drive the home, list, version-check and details screens against the apps
 * and store data from Fixtures. Each test builds activities with Robolectric.buildActivity, clicks
 * views or menu items, then inspects the next started intent, the latest dialog or toast, or the
 * adapter contents. Background store lookups are awaited with Fixtures.waitFor or by idling the
 * main looper, and one test points lookups at a server that never answers to check that screens
 * still open while lookups hang.
 */
package com.torteren.app.updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torteren.app.updater.Activity.AppDetailsp;
import com.torteren.app.updater.Activity.AppListp;
import com.torteren.app.updater.Activity.Mainp;
import com.torteren.app.updater.Activity.PrivacyPolicyp;
import com.torteren.app.updater.Activity.Settingp;
import com.torteren.app.updater.Activity.Splashp;
import com.torteren.app.updater.Activity.VersionCheckp;
import com.torteren.app.updater.Common.AppControllerp;

import app.model.AppInfo;
import app.store.AppListDatabase;
import app.ui.adapter.AppListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // store starts the server only on the first call; installApps runs before each test
        // because Robolectric resets the package manager between tests.
        Fixtures.store();
        Fixtures.installApps();
    }

    private static String startedClass(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next one,
        // and null when none is left.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Button rowButton(AppListAdapter adapter, ListView list, String packageName) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((AppInfo) adapter.getItem(i)).packageName.equals(packageName)) {
                // getView with a null convertView inflates a fresh row with its own button to
                // click.
                return adapter.getView(i, null, list).findViewById(R.id.rowBtn);
            }
        }
        // Fails the test when the package is not in the adapter.
        throw new AssertionError(packageName + " not listed");
    }

    private static List<String> packages(AppListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((AppInfo) adapter.getItem(i)).packageName);
        }
        return names;
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Mainp main = Robolectric.buildActivity(Mainp.class).setup().get();
        int[] buttons = {R.id.phone, R.id.system, R.id.uninstall};
        // mode runs 1 to 3 and buttons[mode - 1] picks phone, system and uninstall in turn, so
        // each click must store its matching mode.
        for (int mode = 1; mode <= 3; mode++) {
            main.findViewById(buttons[mode - 1]).performClick();
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
            // Advancing the clock one second lets the delayed step dismiss the spinner and start
            // the list screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(spinner.isShowing());
            assertEquals(AppListp.class.getName(), startedClass(main));
            // A new AppControllerp works here because getListMode reads the static preferences.
            assertEquals(mode, new AppControllerp().getListMode());
        }
        main.findViewById(R.id.scanapp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VersionCheckp.class.getName(), startedClass(main));
        main.findViewById(R.id.phoneupdate).performClick();
        // This button opens a system settings screen by action, not by class, so the action is
        // checked.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // From here there is no network: the scan button must neither show a new dialog nor start
        // a screen.
        Fixtures.offline();
        Dialog last = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.scanapp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // assertSame shows that no new dialog replaced the last one.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineDialogRestartsSplashOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) Fixtures.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the online state can be restored later in this test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Fixtures.offline();
        Mainp main = Robolectric.buildActivity(Mainp.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While offline the dialog's button only shows a toast, and the dialog stays open.
        dialog.findViewById(R.id.exit).performClick();
        assertEquals("Please Turn On Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.exit).performClick();
        // Once online, the same button restarts Splashp, finishes Mainp and closes the dialog.
        assertEquals(Splashp.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuOpensSettingsPrivacyRateAndShare() {
        Mainp main = Robolectric.buildActivity(Mainp.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(Settingp.class.getName(), startedClass(main));
        shadowOf(main).clickMenuItem(R.id.privacy);
        assertEquals(PrivacyPolicyp.class.getName(), startedClass(main));
        shadowOf(main).clickMenuItem(R.id.rate);
        // The rate item opens the market URI for this app's own package.
        assertEquals("market://details?id=com.torteren.app.updater", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.share);
        // The share intent is wrapped in a chooser, whose EXTRA_INTENT holds the actual share.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.torteren.app.updater"));
    }

    @Test
    public void appListsShowEachModesApps() {
        // Set before building each screen because AppListp reads the mode only in onCreate.
        AppControllerp.getInstance().setListMode(1);
        AppListp phone = Robolectric.buildActivity(AppListp.class).setup().get();
        ListView list = phone.findViewById(R.id.updatedList);
        assertTrue(packages(phone.adapter).contains("com.example.phone"));
        assertFalse(packages(phone.adapter).contains("com.example.system"));
        Button check = rowButton(phone.adapter, list, "com.example.phone");
        assertEquals("Check update", check.getText().toString());
        check.performClick();
        Intent details = shadowOf(phone).getNextStartedActivity();
        assertEquals(AppDetailsp.class.getName(), details.getComponent().getClassName());
        assertEquals("com.example.phone", details.getStringExtra("AppModel"));

        AppControllerp.getInstance().setListMode(2);
        AppListp system = Robolectric.buildActivity(AppListp.class).setup().get();
        // Mode 2 shows only the app installed with FLAG_SYSTEM.
        assertEquals(List.of("com.example.system"), packages(system.adapter));

        AppControllerp.getInstance().setListMode(3);
        AppListp uninstall = Robolectric.buildActivity(AppListp.class).setup().get();
        assertFalse(packages(uninstall.adapter).contains("com.example.system"));
        // list belongs to the phone screen; here it only serves as the parent for inflating the
        // row.
        Button remove = rowButton(uninstall.adapter, list, "com.example.gone");
        assertEquals("Uninstall", remove.getText().toString());
        remove.performClick();
        Intent delete = shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.gone", delete.getDataString());
    }

    @Test
    public void versionCheckListsAppsWithAnotherStoreVersion() throws Exception {
        VersionCheckp check = Robolectric.buildActivity(VersionCheckp.class).setup().get();
        // Waits until every lookup has reported, since the tasks run on the thread pool.
        Fixtures.waitFor(() -> check.checkedCount == check.installedApps.size());
        List<String> updated = new ArrayList<>();
        for (AppInfo app : check.updatedApps) {
            updated.add(app.packageName);
        }
        // Of the five apps only Phone differs: Same equals its store version, Varies is filtered
        // out, and Gone and System have no store entry.
        assertEquals(List.of("com.example.phone"), updated);
        AppListAdapter adapter = (AppListAdapter) check.listView.getAdapter();
        Button button = rowButton(adapter, check.listView, "com.example.phone");
        assertEquals("New update available", button.getText().toString());

        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismiss and the listener's work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.phone", shadowOf(check).getNextStartedActivity().getDataString());

        button.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog, so no intent is started.
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    private static AppDetailsp open(String packageName) {
        Intent intent = new Intent(Fixtures.app(), AppDetailsp.class).putExtra("AppModel", packageName);
        return Robolectric.buildActivity(AppDetailsp.class, intent).setup().get();
    }

    private static AppDetailsp details(String packageName) throws Exception {
        AppDetailsp details = open(packageName);
        // versionTask is the details screen's store lookup; AsyncTask sets FINISHED after
        // onPostExecute, so the result is already on screen.
        Fixtures.waitFor(() -> details.versionTask.getStatus() == AsyncTask.Status.FINISHED);
        return details;
    }

    private static String text(AppDetailsp details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void appDetailsShowStoreAnswerAndActions() throws Exception {
        AppListDatabase database = new AppListDatabase(Fixtures.app());
        AppInfo pending = new AppInfo("Gone", null, "com.example.gone", "", "1.0", 1L, 1L);
        // The same object is inserted twice, under two package names, both with updateStatus 1.
        pending.updateStatus = 1;
        database.insertApp(pending);
        pending.packageName = "com.example.phone";
        database.insertApp(pending);

        AppDetailsp phone = details("com.example.phone");
        assertEquals("Phone", text(phone, R.id.titletext));
        assertEquals("1.0", text(phone, R.id.tvCurrentVersion));
        assertEquals("New update available", text(phone, R.id.tvCheckUpdate));
        assertEquals("Update now 2.0", text(phone, R.id.btnUpdateChecker));
        phone.findViewById(R.id.btnUpdateChecker).performClick();
        assertEquals("market://details?id=com.example.phone", shadowOf(phone).getNextStartedActivity().getDataString());
        phone.LaunchApp(null);
        assertEquals("com.example.phone.Main", startedClass(phone));
        phone.ShareApp(null);
        Intent share = shadowOf(phone).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with a search query for the package, not a details link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("search?q=com.example.phone"));
        phone.UnInstallApp(null);
        assertEquals("package:com.example.phone", shadowOf(phone).getNextStartedActivity().getDataString());

        assertEquals("No update available", text(details("com.example.same"), R.id.tvCheckUpdate));

        AppDetailsp gone = details("com.example.gone");
        // Gone has no store entry, so the screen shows Unpublished and the update button is not
        // clickable.
        assertEquals("Unpublished", text(gone, R.id.tvCheckUpdate));
        assertFalse(gone.findViewById(R.id.btnUpdateChecker).isClickable());
        // After both detail screens have shown their answers, no stored app is left with status 1.
        assertTrue(database.getAppsByStatus(1).isEmpty());
    }

    @Test
    public void storeLookupsDoNotHoldTheScreens() throws Exception {
        // Saved so finally can restore it; Fixtures.store only sets the property when it is
        // absent, so a leftover port would break later tests.
        String store = System.getProperty("app.store.url");
        // A store that takes the connection and never answers.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Every screen built below looks up versions at this port.
            System.setProperty("app.store.url", "http://127.0.0.1:" + silent.getLocalPort() + "/details?id=");
            Mainp main = Robolectric.buildActivity(Mainp.class).setup().get();
            // A zero wait throws TimeoutException while Mainp's lookup is still pending, which
            // shows the screen was built without waiting for it.
            assertThrows(TimeoutException.class, () -> main.versionTask.get(0, TimeUnit.MILLISECONDS));
            // The details screen keeps its starting text while its lookup hangs.
            assertEquals("Check update", text(open("com.example.phone"), R.id.tvCheckUpdate));
        } finally {
            System.setProperty("app.store.url", store);
        }
    }
}
