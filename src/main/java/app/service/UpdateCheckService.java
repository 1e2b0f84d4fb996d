/*
 * Checks installed apps against their store versions and reports the ones that differ. A start
 * with a network connection and no running scan either republishes rows already stored with status
 * 1 or launches InstalledAppScanTask. The scan empties the table, stores every launchable app,
 * sorts them by name and fetches each store version in turn. onLookupResult flags the apps that
 * differ and, once checkedCount reaches installedApps.size(), notifyUpdates hands the names to the
 * AppLookup notifier.
 */
package app.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;

import app.model.AppInfo;
import app.model.LookupResult;
import app.store.AppListDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateCheckService extends Service {
    /**
     * The service itself, assigned at construction so the database helper in the following field
     * can receive it.
     */
    public Context context = this;
    public Drawable icon;
    public AppListDatabase database = new AppListDatabase(context);
    public List<AppInfo> installedApps = new ArrayList<AppInfo>();
    public List<String> updatedPackageNames = new ArrayList<>();
    public List<AppInfo> updatedApps = new ArrayList<>();
    public AppControllerp appController;
    public AppLookup notifier;
    /**
     * Lookups counted in the current round; reset to 0 when it reaches installedApps.size().
     */
    public int checkedCount = 0;
    public InstalledAppScanTask scanTask;
    public void onLookupResult(AppInfo info,
                               String result) {
        checkedCount++;
        Log.d("UpdateApp", String.valueOf(checkedCount));
        Log.d("UpdateApp", String.valueOf(installedApps.size()));
        // Null or empty results are counted but change nothing; a store page without the version
        // label yields null.
        if (result != null && !result.isEmpty()) {

            if (result.equals(LookupResult.NotFoundApp.toString())) {
                Log.d("UpdateApp","Not Found : " + result);
            } else if (!result.equals(info.version) &&
                    !result.equals(context.getString(R.string.variesWithDevice))) {

                // Example: installed "1.2" and store "1.3" differ, so the app is flagged.
                // insertApp adds a new status-1 row next to the status-0 row the scan wrote.
                updatedApps.add(info);
                updatedPackageNames.add(info.packageName);
                info.updateStatus = 1;
                database.insertApp(info);
            }
        }

        // Runs on the scan thread, so notifyUpdates and the notification are reached from there.
        if (checkedCount == installedApps.size()) {
            checkedCount = 0;
          notifyUpdates();
        }

    }

    /**
     * Sends the collected names only when appController.isNotificationEnabled() is true; otherwise
     * no badge, preference write or notification happens.
     */
    public void notifyUpdates()
    {
        if(appController.isNotificationEnabled())
        {
            notifier.onLookupResult(updatedPackageNames);
        }


    }

    /**
     * Returning null means clients cannot bind; the service works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, before any onStartCommand, which reads notifier.context.
        notifier = new AppLookup(context);
        appController = AppControllerp.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConnectivityManager connMgr = (ConnectivityManager)
                notifier.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // When offline, or while a scan is still running, a start does nothing except log, and it
        // still returns START_STICKY.
        boolean status = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        // An AsyncTask runs only once, so a finished task is replaced by a new instance below;
        // while one is running, new starts skip the check.
        if (status && (scanTask == null || scanTask.getStatus() == AsyncTask.Status.FINISHED))
        {
            // Each start reports only what it finds itself.
            updatedApps.clear();
            updatedPackageNames.clear();
            // Stored updates from an earlier scan are republished without a new scan; a scan runs
            // only when no status-1 rows remain. Each getAppsByStatus(1) call runs the query again
            // and builds fresh AppInfo objects.
            if (database.getAppsByStatus(1).size() > 0)
            {
                for (int i = 0; i< database.getAppsByStatus(1).size();i++)
                {
                    AppInfo info = database.getAppsByStatus(1).get(i);
                    updatedApps.add(info);
                    updatedPackageNames.add(info.packageName);
                }
                notifyUpdates();
            }
            else
            {
                // The thread pool executor lets this task run while the nested store lookups use
                // the default serial executor.
                scanTask = new InstalledAppScanTask();
                scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
        Log.d("Service Started","Service Started");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Service Destroyed", Toast.LENGTH_LONG).show();
    }

    public class InstalledAppScanTask extends AsyncTask
    {

        @Override
        public Object doInBackground(Object[] objects) {
            // Emptying the table first leaves only apps from this scan, plus the status-1 rows
            // that onLookupResult adds.
            database.deleteAll();
            ArrayList<AppInfo> scannedApps = new ArrayList<AppInfo>();
            final PackageManager pm = getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ApplicationInfo> packages = pm
                    .getInstalledApplications(PackageManager.GET_META_DATA);
            List<ApplicationInfo> launchableApps = new ArrayList<ApplicationInfo>();
            for (int i = 0; i < packages.size(); i++) {
                if (pm.getLaunchIntentForPackage(packages.get(i).packageName) != null) {
                    launchableApps.add(packages.get(i));
                }
            }


            for (ApplicationInfo applicationInfo : launchableApps) {
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                    String appName = applicationInfo.loadLabel(getPackageManager()).toString();
                    String pkgName = applicationInfo.packageName;
                    String apkPath = applicationInfo.publicSourceDir;
                    String version = packageInfo.versionName;
                    long installedDate = packageInfo.firstInstallTime;
                    long updateDate = packageInfo.lastUpdateTime;


                    SQLiteDatabase db;

                    icon = applicationInfo.loadIcon(getPackageManager());
                    int appType = 1;
                    if ((applicationInfo.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP |
                            ApplicationInfo.FLAG_SYSTEM)) > 0) {
                        appType = 0;
                    }
                    db = database.getWritableDatabase();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("AppName", appName);
                        cv.put("AppPackageName", pkgName);
                        cv.put("AppSourceDir", apkPath);
                        cv.put("AppVersion", version);
                        // No store version is known yet; AppUpdateStatus is omitted, so the column
                        // default 0 applies.
                        cv.put("AppUpdateVersion", (String) null);
                        cv.put("AppInstalledDate", installedDate);
                        cv.put("AppUpdateDate", updateDate);
                        cv.put("AppType", appType);
                        db.insert("APPLIST", null, cv);
                        db.close();

                    } catch (Exception e) {
                        db.close();

                    }

                    scannedApps.add(new AppInfo(appName, icon, pkgName,
                            apkPath, version, installedDate, updateDate));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }
            }


            // Sorted by upper-cased name, so lookups and log lines go in alphabetical order.
            Collections.sort(scannedApps, AppInfo.comparator);
            // Assigned before the lookups start, because onLookupResult compares checkedCount with
            // this list's size.
            installedApps = scannedApps;
            for (AppInfo info:installedApps)
            {
                try
                {


                    Log.d("UpdateApp",info.name);


                    String latestVersion;
                    AsyncTask<String, String, String> task = new PlayStoreVersionTask();
                    // get() blocks this worker thread until the lookup finishes, so apps are
                    // checked one at a time.
                    latestVersion = task.execute(info.packageName).get();
                    onLookupResult(info, latestVersion);
                    Log.d("UpdateApp",latestVersion);
                }
                catch (Exception e)
                {
                    // A failed lookup skips onLookupResult, so that app is not counted toward
                    // checkedCount.
                    Log.d("UpdateApp",String.valueOf(e));
                }
            }
            return null;
        }
    }
}
