/*
 * Builds one list screen from the stored list mode. onCreate loads the launchable apps, filters
 * them by mode, sorts them and hands them to an adapter whose row clicks come back to onAppClick.
 * Filtering happens once in onCreate, so a changed mode only shows on a newly opened screen.
 */
package com.torteren.app.updater.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.torteren.app.updater.R;

import app.model.AppInfo;
import app.service.AppLookup;
import app.ui.adapter.AppListAdapter;
import app.ui.callbacks.LocaleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the installed launchable apps by the list mode Mainp stored: 1 phone apps, 2 system apps,
 * 3 apps to uninstall. A row's button opens the details screen, or in mode 3 the uninstall prompt.
 */
public class AppListp extends LocaleActivity implements AppListAdapter.OnAppClickListener {
    public int listMode;
    public AppListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelistp);
        setUpListScreen(R.string.title_app_list);

        // Read from preferences with default 1, so the mode must be stored before this activity
        // starts.
        listMode = controller.getListMode();
        List<AppInfo> apps = new ArrayList<>();
        // For example, in mode 2 a system app gives true == true and is kept; in modes 1 and 3 it
        // gives true == false and is dropped, so modes 1 and 3 list the same apps.
        for (AppInfo app : new AppLookup(this).loadLaunchableApps()) {
            // Mode 2 lists the system apps (appType 0) alone, the other modes the rest.
            if ((app.appType == 0) == (listMode == 2)) {
                apps.add(app);
            }
        }
        Collections.sort(apps, AppInfo.comparator);
        adapter = new AppListAdapter(this, R.layout.row_app_listp, apps);
        adapter.listener = this;
        ((ListView) findViewById(R.id.updatedList)).setAdapter(adapter);
        // The loading view is hidden in every case; the empty view shows only when no app passed
        // the filter.
        findViewById(R.id.llLoading).setVisibility(View.GONE);
        if (apps.isEmpty()) {
            findViewById(R.id.rlEmptyList).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppClick(AppInfo app) {
        if (listMode == 3) {
            uninstallApp(app.packageName);
        } else {
            startActivity(new Intent(this, AppDetailsp.class).putExtra("AppModel", app.packageName));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return closeOnHome(item);
    }
}
