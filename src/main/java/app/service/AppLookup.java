/*
 * Reads installed-app details through a cached PackageManager and reports finished update checks.
 * onLookupResult commits the package list to shared preferences, sets the launcher badge to its
 * size, and posts a notification whose tap rebuilds the update list screen above its declared
 * parent activities. loadAppInfo turns one package name into an AppInfo, and loadLaunchableApps
 * applies it to every installed app that has a launch intent.
 */
package app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.app.NavUtils;

import com.torteren.app.updater.Activity.AppUpdateListp;
import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;

import app.model.AppInfo;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes lookup results as a badge count, a stored package list and a notification.
 */
public class AppLookup
{
    /**
     * Taken from AppControllerp.getInstance() in the constructor; onLookupResult writes through
     * its editor and serializes with its gson.
     */
    public AppControllerp appController;
    public Context context;
    /**
     * Cached from the context in the constructor and used by loadAppInfo and loadLaunchableApps.
     */
    public PackageManager packageManager;


    /**
     * Calls ShortcutBadger.applyCountOrThrow twice with 0. A ShortcutBadgeException is logged and
     * otherwise ignored.
     */
    public void updateBadge()
    {
        try
        {
                ShortcutBadger.applyCountOrThrow(context, 0);
                ShortcutBadger.applyCountOrThrow(context, 0);
        }
        catch (ShortcutBadgeException exception)
        {
            Log.d("Badge Error :",exception.getMessage());
        }
    }

    // Stores the updatable packages, sets the badge count and posts a notification over the back stack for the update list screen
    public void onLookupResult(List<String> packageNames)
    {
        // Runs first with 0. The real count is passed to applyCountOrThrow below.
        updateBadge();
        // Stored under "ArrayListModel" as text produced by appController.gson. commit
        // writes synchronously, before the badge call.
        appController.editor.putString("ArrayListModel", appController.gson.toJson(packageNames));
        appController.editor.commit();
        // An empty list still runs every step, with badge 0 and a message formatted with 0; three
        // names give badge 3.
        int count = packageNames.size();
        try
        {
            ShortcutBadger.applyCountOrThrow(context, count);
        }
        catch (ShortcutBadgeException exception)
        {
            Log.d("Badge Error :",exception.getMessage());
        }
        String title = context.getString(R.string.notification_title);
        String message = context.getString(R.string.notifyUpdateCount, packageNames.size());
        Intent intent = new Intent(context, AppUpdateListp.class);
        // With CLEAR_TOP, if the update list screen is already in the task, the activities above
        // it are finished instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ArrayList<Intent> intents = new ArrayList<>();
        ComponentName componentName = new ComponentName(context, AppUpdateListp.class);
        // insertIndex is 0 and never moves, so each parent found goes to the front. Example: if
        // the list screen declares parent A and A declares parent B, the list becomes [B, A]
        // before the target is appended.
        int insertIndex = intents.size();
        try
        {
            // The loop ends when NavUtils.getParentActivityIntent yields null for the current component.
            while (true)
            {
                Intent parentIntent = NavUtils.getParentActivityIntent(context, componentName);
                if (parentIntent == null)
                {
                    break;
                }
                intents.add(insertIndex, parentIntent);
                componentName = parentIntent.getComponent();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // Rethrown unchecked, so no notification is posted; the committed package list and
            // badge count are already in place.
            throw new IllegalArgumentException(e);
        }
        // Appended last, the target intent ends up on top when getActivities starts the array.
        intents.add(intent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before posting; creating it again with the same id keeps any
        // importance the user has changed.
        manager.createNotificationChannel(new NotificationChannel("updates", title, NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent and updates it from
        // the new intents on each call.
        PendingIntent contentIntent = PendingIntent.getActivities(context, 0, intents.toArray(new Intent[0]),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Fixed id 1 replaces any earlier update notification rather than adding another;
        // auto-cancel removes it when tapped.
        manager.notify(1, new Notification.Builder(context, "updates").setSmallIcon(R.drawable.ic_notifications_ondsl)
                .setContentTitle(title).setContentText(message).setContentIntent(contentIntent).setAutoCancel(true).build());
    }

    public AppLookup(Context context)
    {
        appController = AppControllerp.getInstance();
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Looks up ApplicationInfo, then PackageInfo with flags 0, and copies label, icon, APK path,
     * version name and both times. For a package that is not installed it prints the stack trace
     * and returns a blank AppInfo (null strings, zero times), never null. appType and updateStatus
     * stay 0 in both cases.
     */
    public AppInfo loadAppInfo(String packageName)
    {
        AppInfo info = new AppInfo();
        try
        {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, 0);
            String appName = applicationInfo.loadLabel(packageManager).toString();
            Drawable icon = applicationInfo.loadIcon(packageManager);
            String apkPath = applicationInfo.publicSourceDir;
            String version = packageInfo.versionName;
            long installedDate = packageInfo.firstInstallTime;
            long updateDate = packageInfo.lastUpdateTime;
            info.name = appName;
            info.packageName = packageName;
            info.sourceDir = apkPath;
            info.version = version;
            info.installedDate = installedDate;
            info.updateDate = updateDate;
            info.icon = icon;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return info;
    }

    /**
     * Loads every installed app that has a launch intent. appType is 0 for apps with either system
     * flag and 1 for the others, as in the update check's scan.
     */
    public List<AppInfo> loadLaunchableApps()
    {
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0))
        {
            if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null)
            {
                AppInfo info = loadAppInfo(applicationInfo.packageName);
                // Example: a preinstalled app with FLAG_SYSTEM set gives a nonzero AND and type 0;
                // an app with neither bit gives 0 and type 1.
                info.appType = (applicationInfo.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP |
                        ApplicationInfo.FLAG_SYSTEM)) > 0 ? 0 : 1;
                apps.add(info);
            }
        }
        return apps;
    }


}
