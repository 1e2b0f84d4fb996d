package com.torteren.app.updater.Activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.torteren.app.updater.R;

import app.ads.BannerAdLoader;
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
        new BannerAdLoader(this, (RelativeLayout) findViewById(R.id.adMobView11)).load();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_backdl);
        toolbar.setTitle(R.string.title_app_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listMode = controller.getListMode();
        AppLookup lookup = new AppLookup(this);
        PackageManager pm = getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // The same system flags as the update check's scan; mode 2 lists those apps alone.
            boolean system = (info.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) > 0;
            if (pm.getLaunchIntentForPackage(info.packageName) != null && system == (listMode == 2)) {
                apps.add(lookup.loadAppInfo(info.packageName));
            }
        }
        Collections.sort(apps, AppInfo.comparator);
        adapter = new AppListAdapter(this, R.layout.row_app_listp, apps);
        adapter.listener = this;
        ((ListView) findViewById(R.id.updatedList)).setAdapter(adapter);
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_leftp, R.anim.push_out_rightp);
        }
        return true;
    }
}
