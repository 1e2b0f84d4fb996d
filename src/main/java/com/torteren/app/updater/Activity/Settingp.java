package com.torteren.app.updater.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;

import app.ads.BannerAdLoader;
import app.ui.adapter.SettingsAdapter;
import app.ui.callbacks.LocaleActivity;
import app.ui.callbacks.DismissSettingsClickListener;
import app.ui.callbacks.PeriodItemClickListener;
import app.ui.callbacks.SaveSettingsClickListener;
import app.model.PrefKey;
import app.model.TextItem;
import app.model.UpdateSettings;
import app.store.ActivityHolder;
import app.store.ReminderScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen with three rows: reminder, notify period and auto app update. Choosing the
 * period row opens a single-choice dialog. The choice is kept in memory until saveSettings stores
 * it.
 */
public class Settingp extends LocaleActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityHolder themeHelper;
    public AppControllerp appController;
    public ReminderScheduler reminderScheduler;
    public ListView settingsList;
    public List<UpdateSettings> settingItems;
    public SettingsAdapter settingsAdapter;
    public List<TextItem> periodOptions = new ArrayList();
    public TextItem selectedPeriod = new TextItem();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settingp);
        new BannerAdLoader(this, findViewById(R.id.adMobView11)).load();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_settings);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_backdl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.themeHelper = new ActivityHolder(this);
        // Setting the status bar colour needs API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            int parseColor = Color.parseColor(this.themeHelper.activity.getString(R.color.colorPrimaryDark));
            // -1 is opaque white (0xFFFFFFFF). Integer.MIN_VALUE is 0x80000000, the flag that lets
            // the window draw system bar backgrounds. The flag is cleared only when both the
            // primary dark colour and the navigation bar are white. setStatusBarColor has no
            // effect while it is cleared.
            if (parseColor == -1 && window.getNavigationBarColor() == -1) {
                window.clearFlags(Integer.MIN_VALUE);
            } else {
                window.addFlags(Integer.MIN_VALUE);
            }
            window.setStatusBarColor(parseColor);
        }
        this.appController = AppControllerp.getInstance();
        this.reminderScheduler = new ReminderScheduler(this);
    }

    /**
     * Rebuilds the whole list on every call, from onResume and from saveSettings, so the summaries
     * show current preferences. onSettingSelected looks rows up by position, so row order matters.
     */
    public void populateSettings() {
        this.settingsList = findViewById(R.id.lvSettings);
        ArrayList arrayList = new ArrayList();
        UpdateSettings updateSettings = new UpdateSettings();
        PrefKey prefKey = PrefKey.Reminder;
        updateSettings.key = prefKey;
        // title carries a drawable resource id as a decimal string, not display text.
        updateSettings.title = String.valueOf(this.controller.isReminderEnabled() ? R.drawable.ic_notifications_ondsl : R.drawable.ic_notifications_offdfg);
        updateSettings.value = getResources().getString(R.string.tvNotifications);
        updateSettings.summary = String.valueOf(this.controller.isReminderEnabled() ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        updateSettings.enabled = true;
        arrayList.add(updateSettings);
        UpdateSettings updateSettings2 = new UpdateSettings();
        PrefKey prefKey2 = PrefKey.NotifyDay;
        updateSettings2.key = prefKey2;
        updateSettings2.title = String.valueOf(R.drawable.ic_set_alarm_periodslk);
        updateSettings2.value = getResources().getString(R.string.notifyPeriod);
        // With no saved notify day the summary reads "daily". This matches the dialog, which
        // checks index 0 in the same case.
        updateSettings2.summary = this.controller.getNotifyDay() == null ? getResources().getString(R.string.daily) : this.controller.getNotifyDay().text;
        updateSettings2.enabled = false;
        arrayList.add(updateSettings2);
        UpdateSettings updateSettings3 = new UpdateSettings();
        PrefKey prefKey3 = PrefKey.AutoAppUpdate;
        updateSettings3.key = prefKey3;
        updateSettings3.title = String.valueOf(R.drawable.ic_settings_update_appld);
        updateSettings3.value = getResources().getString(R.string.setting_update_apps);
        updateSettings3.summary = getResources().getString(AppControllerp.preferences.getBoolean(PrefKey.AutoAppUpdate.name(), true) ? R.string.setting_update_apps_subtitle_on : R.string.setting_update_apps_subtitle_off);
        updateSettings3.enabled = true;
        arrayList.add(updateSettings3);
        this.settingItems = arrayList;
        SettingsAdapter settingsAdapter2 = new SettingsAdapter(getApplicationContext(), 0, this.settingItems);
        this.settingsAdapter = settingsAdapter2;
        this.settingsList.setAdapter(settingsAdapter2);
        this.settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override 
            public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
                onSettingSelected(i);
            }
        });
    }

    /**
     * Keeps the choice only in memory; nothing is stored until saveSettings. i must be a valid
     * index into periodOptions.
     */
    public void selectPeriod(int i) {
        this.selectedPeriod = this.periodOptions.get(i);
    }

    /**
     * Only the NotifyDay row reacts; taps on other rows do nothing.
     */
    public void onSettingSelected(int i) {
        if (this.settingItems.get(i).key.equals(PrefKey.NotifyDay)) {
            ArrayList arrayList = new ArrayList();
            TextItem textItem = new TextItem();
            textItem.text = getString(R.string.daily);
            arrayList.add(textItem);
            TextItem textItem2 = new TextItem();
            textItem2.text = getString(R.string.twoDay);
            arrayList.add(textItem2);
            TextItem textItem3 = new TextItem();
            textItem3.text = getString(R.string.fiveDay);
            arrayList.add(textItem3);
            TextItem textItem4 = new TextItem();
            textItem4.text = getString(R.string.fifteenDay);
            arrayList.add(textItem4);
            TextItem textItem5 = new TextItem();
            textItem5.text = getString(R.string.monthly);
            arrayList.add(textItem5);
            // The order of these options fixes the indexes used by selectPeriod and
            // setItemChecked. Index 0 is daily.
            this.periodOptions = arrayList;
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
            View inflate = getLayoutInflater().inflate(R.layout.alertnotiip, null);
            builder.setView(inflate);
            builder.setTitle(getString(R.string.tvNotifyDayChoose));
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, this.periodOptions);
            ListView listView = inflate.findViewById(R.id.listRingtone);
            listView.setAdapter(arrayAdapter);
            // 1 is CHOICE_MODE_SINGLE.
            listView.setChoiceMode(1);
            listView.setOnItemClickListener(new PeriodItemClickListener(this));
            // With no saved day, index 0 is checked. Otherwise the last option whose text equals
            // the saved text wins. Matching is on localized display text, so saved text that
            // matches no option leaves index 0 checked.
            int checkedIndex = 0;
            for (int index = 0; index < this.periodOptions.size(); index++) {
                if (this.appController.getNotifyDay() == null) {
                    checkedIndex = 0;
                } else if (this.periodOptions.get(index).text.equals(this.appController.getNotifyDay().text)) {
                    checkedIndex = index;
                }
            }
            listView.setItemChecked(checkedIndex, true);
            // OK without a tap keeps the checked option, not a blank or earlier choice.
            selectPeriod(checkedIndex);
            String string = getString(R.string.ok);
            SaveSettingsClickListener settingsOkClickListener = new SaveSettingsClickListener(this);
            builder.setPositiveButton(string, settingsOkClickListener);
            String cancelText = getString(R.string.cancel);
            DismissSettingsClickListener settingsNoOpClickListener = new DismissSettingsClickListener(this);
            builder.setNegativeButton(cancelText, settingsNoOpClickListener);
            builder.create().show();
        }
    }

    public void saveSettings() {
        AppControllerp appControllerp = this.appController;
        TextItem textItem = this.selectedPeriod;
        // Stores selectedPeriod, serialized through the controller's gson field, under the
        // NotifyDay key. commit writes synchronously, before the reminder is rescheduled and the
        // list rebuilt.
        AppControllerp.editor.putString(PrefKey.NotifyDay.toString(), appControllerp.gson.toJson(textItem));
        AppControllerp.editor.commit();
        if (this.appController.isReminderEnabled()) {
            this.reminderScheduler.scheduleReminder();
        }
        populateSettings();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than home is reported as handled without acting.
        if (menuItem.getItemId() != android.R.id.home) {
            return true;
        }
        finish();
        overridePendingTransition(R.anim.pull_in_leftp, R.anim.push_out_rightp);
        return true;
    }

    @Override 
    public void onResume() {
        // Rebuilds the list before super.onResume, so returning from elsewhere shows updated
        // summaries.
        populateSettings();
        super.onResume();
    }
}
