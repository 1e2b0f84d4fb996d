/*
 * Shows one installed app's name, icon and installed version, then compares that version with the
 * store's and sets the status text and update button to match. The package name comes from the
 * launching intent's "AppModel" extra, and every handler here works with it: the store and web
 * intents, sharing, launching, uninstalling and removal from the tracker database. The store
 * result arrives later from a background lookup, which starts only when the network is available
 * at creation. Until that result arrives, or when there is no network, the layout's own texts
 * remain.
 */
package com.torteren.app.updater.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torteren.app.updater.R;

import app.ads.BannerAdLoader;
import app.model.AppInfo;
import app.model.LookupResult;
import app.service.AppLookup;
import app.service.PlayStoreVersionTask;
import app.store.AppListDatabase;
import app.ui.callbacks.LocaleActivity;

public class AppDetailsp extends LocaleActivity {

    public Button updateButton;
    public TextView titleView;
    public TextView currentVersionView;
    public ImageView iconView;
    public TextView checkUpdateView;

    public AppLookup appRepository;
    public AppInfo appModel;

    public String onlineVersion;
    public String packageName;
    public AppListDatabase tracker = new AppListDatabase(this);

    public PlayStoreVersionTask versionTask;

    /**
     * Removes the package from the tracker before leaving for the store, so it is gone even if the
     * user does not update. The market: scheme is tried first; when no app handles it,
     * startActivity throws ActivityNotFoundException and the same details page opens as a web
     * address instead.
     */
    public void GoPlayApp(View v) {
        tracker.deleteByPackage(packageName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity, and in that
     * case the tap does nothing.
     */
    public void LaunchApp(View v) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchIntent);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pageheaderp);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_backdl);
        RelativeLayout banner = findViewById(R.id.adMobView11);
        BannerAdLoader bannerView = new BannerAdLoader(this, banner);
        bannerView.load();
        appRepository = new AppLookup(this);

        Intent intent = getIntent();
        // Despite the extra's name it carries a package name, as AppUpdateListp puts it there, not
        // a model object.
        packageName = intent.getStringExtra("AppModel");

        currentVersionView = this.findViewById(R.id.tvCurrentVersion);
        iconView = this.findViewById(R.id.ivAppIcon);
        updateButton = findViewById(R.id.btnUpdateChecker);
        checkUpdateView = findViewById(R.id.tvCheckUpdate);

        // The app's info is read synchronously here, before any view shows it; appModel.version is
        // the installed version that the store result is later compared against.
        appModel = appRepository.loadAppInfo(packageName);
        iconView.setImageDrawable(appModel.icon);

        titleView = this.findViewById(R.id.titletext);
        titleView.setText(appModel.name);
        toolbar.setTitle("");
        currentVersionView.setText(appModel.version);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (isNetworkAvailable()) {
            // The lookup runs off the main thread and onPostExecute shows its result; until then
            // the layout's default texts stay.
            versionTask = new PlayStoreVersionTask() {
                @Override
                protected void onPostExecute(String result) {
                    onlineVersion = result;
                    // A null or empty result leaves every view as the layout set it.
                    if (onlineVersion != null && !onlineVersion.isEmpty()) {
                        Log.d("onlineVersion : ", onlineVersion + " currentVersion : " + appModel.version);

                        // The not-found case is recognised by exact text, the enum constant's
                        // string form, so the lookup must return exactly that text. The app is
                        // then also dropped from the tracker and the button is made unclickable.
                        if (onlineVersion.equals(LookupResult.NotFoundApp.toString())) {
                            checkUpdateView.setText(R.string.tvAppIsUnpublished);
                            updateButton.setText(R.string.tvAppIsUnpublished);
                            updateButton.setTextColor(getResources().getColor(R.color.GreyDark));
                            updateButton.setClickable(false);
                            tracker.deleteByPackage(packageName);
                        } else if (!onlineVersion.equals(appModel.version)) {
                            checkUpdateView.setTextColor(getResources().getColor(R.color.greenPrimary));
                            updateButton.setTextColor(getResources().getColor(R.color.greenPrimary));
                            checkUpdateView.setText(R.string.tvNewUpdateAvailable);
                            updateButton.setText(getResources().getString(R.string.tvUpdateNow)+ " " + onlineVersion);
                        } else
                        {
                            checkUpdateView.setText(R.string.tvNoUpdateAvailable);
                            updateButton.setText(R.string.tvNoUpdateAvailable);
                            updateButton.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }
                }
            };
            versionTask.execute(packageName);
        }
    }

    public void ShareApp(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared link is a store search with the package name as the query, not a details
        // page.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/search?q=" + packageName);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Choose One"));
    }

    public void UnInstallApp(View v) {
        // Delegates to the inherited uninstallApp with this screen's package.
        uninstallApp(packageName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, but only the toolbar's home arrow acts. It closes the screen,
        // and the slide animation is set right after finish so that it applies to this exit.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_leftp, R.anim.push_out_rightp);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
