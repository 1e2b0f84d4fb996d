/*
 * Lists the saved apps. In onCreate, package names stored as JSON in shared preferences are read,
 * and a background thread loads each app's info and hands it to a handler on the main thread, one
 * message per app. The handler appends the app to appModels, rebuilds the list adapter, and hides
 * the loading layout once the list holds as many rows as there are names. Tapping a row opens
 * AppDetailsp for that package. With no saved names, the empty-list view shows and no thread
 * starts.
 */
package com.torteren.app.updater.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import app.ads.BannerAdLoader;
import app.model.AppInfo;
import app.service.AppLookup;
import app.store.StringListTypeToken;
import app.ui.adapter.AppListAdapter;
import app.ui.callbacks.LocaleActivity;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateListp extends LocaleActivity implements AppListAdapter.OnAppClickListener {

    public AppControllerp appController;

    public RelativeLayout loadingLayout;

    public AppInfo currentModel = new AppInfo();
    public List<AppInfo> appModels = new ArrayList<>();
    public List<String> packageNames = new ArrayList<>();

    @Override
    public void onAppClick(AppInfo app){
        Intent intent = new Intent(this, AppDetailsp.class);
        intent.putExtra("AppModel", app.packageName);
        startActivity(intent);
    }


    /**
     * Runs on the thread started in onCreate and touches no views. Each loaded AppInfo travels in
     * a Bundle, so only the handler on the main thread changes the list. Messages are sent without
     * delay from one thread, so rows arrive in the saved order.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            for (String packageName : packageNames) {
                currentModel = repository.loadAppInfo(packageName);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Model", currentModel);
                message.setData(bundle);
                updateHandler.sendMessage(message);
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper and may touch views.
     */
    @SuppressLint("HandlerLeak")
    public final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppInfo currentModel = (AppInfo) msg.getData().getSerializable("Model");
            appModels.add(currentModel);
            adapter = new AppListAdapter(AppUpdateListp.this, R.layout.row_app_listp, appModels);
            listView.setAdapter(adapter);
            listView.setTextFilterEnabled(true);
            adapter.listener = AppUpdateListp.this;
            // With three saved names, the third message makes getCount() return 3 and hides the
            // loader. Duplicate names are each loaded and counted, so the two counts still meet.
            if (packageNames.size() == adapter.getCount()) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    };

    public ListView listView;
    public AppListAdapter adapter;
    public AppLookup repository;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelistp);

        RelativeLayout banner = findViewById(R.id.adMobView11);
        BannerAdLoader bannerView = new BannerAdLoader(this, banner);
        bannerView.load();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_backdl);
        toolbar.setTitle(R.string.title_update_list);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        repository = new AppLookup(AppUpdateListp.this);
        repository.updateBadge();
        try {
            // A failing badge call is only logged, and the screen carries on.
            ShortcutBadger.applyCountOrThrow(this , 5);
        } catch (ShortcutBadgeException e) {
            Log.d("Badge Error :", e.getMessage());
        }
        appController = AppControllerp.getInstance();
        loadingLayout = findViewById(R.id.llLoading);

        listView = findViewById(R.id.updatedList);

        // Saved package names are stored as a JSON list
        Gson gson = new Gson();
        String json = AppControllerp.preferences.getString("ArrayListModel", null);
        Type listType = new StringListTypeToken(appController).getType();
        // The type token lets Gson read a JSON array such as ["com.a","com.b"] as a List<String>.
        // With nothing saved the list stays empty.
        packageNames = json != null ? gson.fromJson(new StringReader(json), listType) : new ArrayList<String>();
        // An empty saved array ends up here, just as a missing one does.
        if (packageNames.size() == 0) {
            loadingLayout.setVisibility(View.GONE);
            findViewById(R.id.rlEmptyList).setVisibility(View.VISIBLE);
        } else {
            Thread updateThread = new Thread (updateRunnable);
            updateThread.start();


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

    @Override
    public void onResume() {
        super.onResume();

    }

}
