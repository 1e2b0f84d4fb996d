/*
 * Lists installed apps whose store version differs from the installed one. onCreate starts one
 * PlayStoreVersionTask per app; each task's onPostExecute reports to onLookupResult, which counts
 * the answers and collects updates until the count reaches the number of apps, then showResult
 * builds the list. Tapping a row stores the app in selectedApp and opens a dialog whose OK
 * listener calls confirmUpdate.
 */
package com.torteren.app.updater.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.torteren.app.updater.R;

import app.model.AppInfo;
import app.model.LookupResult;
import app.service.AppLookup;
import app.service.PlayStoreVersionTask;
import app.ui.adapter.AppListAdapter;
import app.ui.callbacks.DismissDialogClickListener;
import app.ui.callbacks.LocaleActivity;
import app.ui.callbacks.VersionConfirmClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Looks up the store version of each installed launchable app, off the main thread, and lists in
 * list mode 7 those whose store version differs. A row's button asks whether to open the store.
 */
public class VersionCheckp extends LocaleActivity implements AppListAdapter.OnAppClickListener {
    public List<AppInfo> installedApps;
    public List<AppInfo> updatedApps = new ArrayList<>();
    public int checkedCount = 0;
    public AppInfo selectedApp;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelistp);
        setUpListScreen(R.string.title_version_check);
        listView = findViewById(R.id.updatedList);
        // Stored in the shared preferences, so it also changes what getListMode returns on every
        // other screen.
        controller.setListMode(7);

        installedApps = new AppLookup(this).loadLaunchableApps();
        if (installedApps.isEmpty()) {
            // With no apps no task ever reports, so the list is shown here; otherwise the loading
            // view would stay.
            showResult();
        }
        for (final AppInfo app : installedApps) {
            // THREAD_POOL_EXECUTOR runs the lookups in parallel rather than one by one;
            // onPostExecute runs on the main thread, so checkedCount and updatedApps are only
            // changed there.
            new PlayStoreVersionTask() {
                @Override
                protected void onPostExecute(String result) {
                    onLookupResult(app, result);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, app.packageName);
        }
    }

    /**
     * The rule of UpdateCheckService.onLookupResult: an empty result, NotFoundApp and "Varies with
     * device" are not updates. Shows the list once every app has answered.
     */
    public void onLookupResult(AppInfo app, String result) {
        // Counted before the checks, so failed or rejected lookups also move the screen toward
        // showing its list.
        checkedCount++;
        // Example: installed version 1.0 with result "2.0" is kept as an update; result "1.0"
        // equals the installed version and is dropped.
        if (result != null && !result.isEmpty() && !result.equals(LookupResult.NotFoundApp.toString())
                && !result.equals(app.version) && !result.equals(getString(R.string.variesWithDevice))) {
            app.updateVersion = result;
            updatedApps.add(app);
        }
        // Reached on the last answer, whatever order the tasks finish in.
        if (checkedCount == installedApps.size()) {
            showResult();
        }
    }

    public void showResult() {
        Collections.sort(updatedApps, AppInfo.comparator);
        AppListAdapter adapter = new AppListAdapter(this, R.layout.row_app_listp, updatedApps);
        adapter.listener = this;
        listView.setAdapter(adapter);
        findViewById(R.id.llLoading).setVisibility(View.GONE);
        if (updatedApps.isEmpty()) {
            findViewById(R.id.rlEmptyList).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppClick(AppInfo app) {
        // Kept in a field because the dialog's OK listener calls confirmUpdate later, and that
        // method reads it.
        selectedApp = app;
        new AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(app.name)
                .setMessage(getString(R.string.tvUpdateNow) + " " + app.updateVersion)
                .setPositiveButton(R.string.ok, new VersionConfirmClickListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogClickListener(this))
                .show();
    }

    /**
     * Closes the dialog and opens the chosen app's store page, as AppDetailsp.GoPlayApp does.
     */
    public void confirmUpdate(DialogInterface dialog) {
        dialog.dismiss();
        try {
            // market: URIs open the Play Store app; when no activity handles them, the http store
            // page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedApp.packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + selectedApp.packageName)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return closeOnHome(item);
    }
}
