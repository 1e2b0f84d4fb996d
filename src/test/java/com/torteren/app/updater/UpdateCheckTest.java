/*
 * Robolectric tests for the update check. ReminderAlarm schedules an alarm that broadcasts to
 * AlarmReceiverp, which starts UpdateCheckService. The service either reports rows already pending
 * (status 1) or scans the installed apps and compares their store versions. Newer apps are marked
 * with status 1 in AppListDatabase and their package names go to the "ArrayListModel" preference
 * as JSON. The service then sends a badge count broadcast and a notification that opens
 * AppUpdateListp, which lists those packages. setUp serves the Fixtures store and turns reminders
 * on before each test.
 */
package com.torteren.app.updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.torteren.app.updater.Activity.AppDetailsp;
import com.torteren.app.updater.Activity.AppUpdateListp;
import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.Service.AlarmReceiverp;

import app.model.AppInfo;
import app.model.LookupResult;
import app.model.PrefKey;
import app.service.UpdateCheckService;
import app.store.AppListDatabase;
import app.store.ReminderAlarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private AppListDatabase database;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Fixtures.store();
        AppControllerp.editor.putBoolean(PrefKey.ReminderStatus.toString(), true).commit();
        database = new AppListDatabase(Fixtures.app());
        notifications = shadowOf((NotificationManager) Fixtures.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static AppInfo app(String name, String packageName, String version, int status) {
        // The last constructor argument is read back as updateDate (2L in the database test). The
        // status isn't a constructor argument, so it is set afterwards.
        AppInfo info = new AppInfo(name, null, packageName, "/data/app/" + packageName, version, 1L, 2L);
        info.updateStatus = status;
        return info;
    }

    /** Started twice: the second start repeats no pending package and runs no second scan. */
    private UpdateCheckService startService() {
        // One create() followed by two starts, on the same service instance.
        return Robolectric.buildService(UpdateCheckService.class).create().startCommand(0, 1).startCommand(0, 2).get();
    }

    @Test
    public void reminderAlarmStartsUpdateCheck() throws Exception {
        ReminderAlarm.schedule(Fixtures.app(), AlarmReceiverp.class, 7, 15);
        AlarmManager alarmManager = (AlarmManager) Fixtures.app().getSystemService(Context.ALARM_SERVICE);
        // Sends the alarm's PendingIntent as the alarm manager would at trigger time; idling then
        // delivers the resulting broadcast.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast names the receiver that the manifest declares; Robolectric delivers
        // explicit broadcasts only to receivers with intent filters, so it is handed over here.
        Intent broadcast = shadowOf(Fixtures.app()).getBroadcastIntents().get(0);
        // Confirms the manifest declares AlarmReceiverp as the broadcast's target before the test
        // calls it by hand.
        ActivityInfo receiver = Fixtures.app().getPackageManager().getReceiverInfo(broadcast.getComponent(), 0);
        assertEquals(AlarmReceiverp.class.getName(), receiver.name);
        new AlarmReceiverp().onReceive(Fixtures.app(), broadcast);
        Intent started = shadowOf(Fixtures.app()).getNextStartedService();
        assertEquals(UpdateCheckService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pendingRowsAreReportedWithoutScan() {
        // A status-1 row counts as a pending update found earlier.
        database.insertApp(app("Pending", "com.example.pending", "1.0", 1));
        startService();
        // The pending package is reported as a JSON array with one notification, and its row is
        // kept.
        assertEquals("[\"com.example.pending\"]", AppControllerp.preferences.getString("ArrayListModel", null));
        assertEquals(1, notifications.size());
        assertEquals(1, database.getAppsByStatus(1).size());
    }

    @Test
    public void scanFlagsAppsWithNewerStoreVersionAndNotifies() throws Exception {
        Fixtures.installApps();
        // A receiver for the badge-count action is registered before the service runs. The last
        // broadcast is then expected to carry badge_count 1, one for each flagged app.
        ResolveInfo badgeReceiver = new ResolveInfo();
        badgeReceiver.activityInfo = new ActivityInfo();
        badgeReceiver.activityInfo.packageName = Fixtures.app().getPackageName();
        badgeReceiver.activityInfo.name = "BadgeReceiver";
        shadowOf(Fixtures.app().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), badgeReceiver);
        startService();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The store lookups run on AsyncTask's pool. The test waits until the notification is
        // posted and no pool thread is still running, so that all database writes are done.
        Fixtures.waitFor(() -> notifications.size() == 1 && pool.getActiveCount() == 0);

        // Of the seven fixture apps, only com.example.phone is flagged: its store version "2.0"
        // differs from the installed one. The other six stay at status 0.
        assertEquals(6, database.getAppsByStatus(0).size());
        List<AppInfo> flagged = database.getAppsByStatus(1);
        assertEquals(1, flagged.size());
        assertEquals("com.example.phone", flagged.get(0).packageName);
        assertEquals("[\"com.example.phone\"]", AppControllerp.preferences.getString("ArrayListModel", null));
        List<Intent> broadcasts = shadowOf(Fixtures.app()).getBroadcastIntents();
        assertEquals(1, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("App updates", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent opens AppUpdateListp.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(AppUpdateListp.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void offlineStartScansNothing() throws Exception {
        Fixtures.installApps();
        Fixtures.offline();
        startService();
        // Nothing is expected to happen, so there is no event to wait for; a short sleep gives any
        // background work a chance to show up before the empty checks.
        Thread.sleep(300);
        assertTrue(database.getAppsByStatus(0).isEmpty());
        assertEquals(0, notifications.size());
    }

    @Test
    public void lookupResultFlagsOnlyAnotherStoreVersion() {
        UpdateCheckService service = Robolectric.buildService(UpdateCheckService.class).create().get();
        AppInfo newer = app("Newer", "com.example.newer", "1.0", 0);
        List<AppInfo> apps = Arrays.asList(app("NotFound", "a", "1.0", 0), app("Varies", "b", "1.0", 0),
                app("Same", "c", "1.0", 0), app("Empty", "d", "1.0", 0), newer);
        service.installedApps = apps;
        // Paired with the apps by index. Only "2.0" flags an app: not-found, "Varies with device",
        // the same "1.0" and an empty string are all skipped.
        String[] results = {LookupResult.NotFoundApp.toString(), "Varies with device", "1.0", "", "2.0"};
        for (int i = 0; i < apps.size(); i++) {
            service.onLookupResult(apps.get(i), results[i]);
        }
        assertEquals(Arrays.asList("com.example.newer"), service.updatedPackageNames);
        assertEquals(1, newer.updateStatus);
        assertEquals(1, database.getAppsByStatus(1).size());
        // After the fifth result, one for each entry of installedApps, checkedCount is back at 0
        // and the single notification has been posted.
        assertEquals(0, service.checkedCount);
        assertEquals(1, notifications.size());
    }

    @Test
    public void databaseFiltersByStatusAndDeletesOnlyPendingRows() {
        database.insertApp(app("Beta", "com.example.beta", "1.0", 1));
        database.insertApp(app("Alpha", "com.example.alpha", "1.0", 1));
        // Same package as the row above but with status 0, so the delete below can show it removes
        // only pending rows.
        database.insertApp(app("Alpha", "com.example.alpha", "1.0", 0));
        List<AppInfo> pending = database.getAppsByStatus(1);
        // Pending rows come back sorted by name, not in insertion order.
        assertEquals("Alpha", pending.get(0).name);
        assertEquals("Beta", pending.get(1).name);
        assertEquals(2L, pending.get(0).updateDate);
        // Removes only Alpha's status-1 row: Beta remains pending and Alpha's status-0 row
        // survives.
        database.deleteByPackage("com.example.alpha");
        assertEquals(1, database.getAppsByStatus(1).size());
        assertEquals(1, database.getAppsByStatus(0).size());
    }

    @Test
    public void upgradeAddsTheStatusColumnOnlyWhereMissing() {
        // Two rounds: an old version-3 table without the AppUpdateStatus column, and one that
        // already has it. The upgrade must add the column only in the first case, since adding an
        // existing column makes SQLite fail.
        for (String status : new String[]{"", ", AppUpdateStatus INTEGER DEFAULT 0"}) {
            // Deleted first, so each round starts from a fresh file.
            Fixtures.app().deleteDatabase("AppUpdate.db");
            SQLiteDatabase old = Fixtures.app().openOrCreateDatabase("AppUpdate.db", 0, null);
            old.execSQL("CREATE TABLE APPLIST(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, AppName TEXT, AppPackageName TEXT, "
                    + "AppSourceDir TEXT, AppVersion TEXT, AppUpdateVersion TEXT, AppInstalledDate TEXT, AppUpdateDate TEXT, AppType INTEGER" + status + ")");
            // Stamped as version 3, so opening it with AppListDatabase runs the upgrade from that
            // version.
            old.setVersion(3);
            old.close();
            AppListDatabase upgraded = new AppListDatabase(Fixtures.app());
            upgraded.insertApp(app("Pending", "com.example.pending", "1.0", 1));
            assertEquals(1, upgraded.getAppsByStatus(1).size());
            upgraded.close();
        }
    }

    @Test
    public void updateListShowsStoredPackagesAndOpensDetails() throws Exception {
        Fixtures.installApps();
        AppControllerp.editor.putString("ArrayListModel", "[\"com.example.phone\"]").commit();
        AppUpdateListp list = Robolectric.buildActivity(AppUpdateListp.class).setup().get();
        // The adapter is filled in the background; the test waits until it holds the one stored
        // package.
        Fixtures.waitFor(() -> list.adapter != null && list.adapter.getCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.llLoading).getVisibility());
        ListView listView = list.findViewById(R.id.updatedList);
        list.adapter.getView(0, null, listView).findViewById(R.id.rowBtn).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(AppDetailsp.class.getName(), details.getComponent().getClassName());
        // The details screen receives the package name in the "AppModel" extra.
        assertEquals("com.example.phone", details.getStringExtra("AppModel"));

        // With no stored list, the empty-list view is shown instead.
        AppControllerp.editor.remove("ArrayListModel").commit();
        AppUpdateListp empty = Robolectric.buildActivity(AppUpdateListp.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rlEmptyList).getVisibility());
    }
}
