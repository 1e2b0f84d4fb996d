/*
 * Builds a settings screen with three rows: reminder on/off, notification period and automatic app
 * updates, plus a banner ad and a tinted status bar. onResume rebuilds the rows from stored
 * preferences through populateSettings. Tapping the period row opens a single-choice dialog over
 * periodOptions, and selectedPeriod holds the pending choice. The dialog's OK button leads to
 * saveSettings, which stores selectedPeriod as JSON, reschedules the reminder when reminders are
 * on and rebuilds the list. periodOptions and selectedPeriod are the state shared between the
 * dialog and the save step.
 */
package com.torteren.app.updater.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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

public class Settingp extends LocaleActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityHolder themeHelper;
    public AppControllerp appController;
    public ReminderScheduler reminderScheduler;
    public ListView settingsList;
    public List<UpdateSettings> settingItems;
    public SettingsAdapter settingsAdapter;
    /**
     * Replaced with a fresh list each time the period dialog opens. selectPeriod indexes into
     * whichever list is current.
     */
    public List<TextItem> periodOptions = new ArrayList();
    /**
     * The pending period that saveSettings writes. It starts as an empty TextItem and is set to
     * the checked option whenever the dialog opens.
     */
    public TextItem selectedPeriod = new TextItem();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settingp);
        // The banner loads into the adMobView11 view of this layout.
        new BannerAdLoader(this, findViewById(R.id.adMobView11)).load();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_settings);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_backdl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.themeHelper = new ActivityHolder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The colour resource is read as a string and parsed, so it must be in a form
            // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
            int statusBarColor = Color.parseColor(this.themeHelper.activity.getString(R.color.colorPrimaryDark));
            // The flag that lets the window draw system bar backgrounds is cleared only when both
            // the primary dark colour and the navigation bar are white. setStatusBarColor has no
            // effect while it is cleared.
            if (statusBarColor == Color.WHITE && window.getNavigationBarColor() == Color.WHITE) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setStatusBarColor(statusBarColor);
        }
        // saveSettings uses this controller's gson and its reminder flag.
        this.appController = AppControllerp.getInstance();
        // saveSettings uses this scheduler to reschedule after the period changes.
        this.reminderScheduler = new ReminderScheduler(this);
    }

    /**
     * Rebuilds all three rows from scratch on every call, so the summaries always show the
     * currently stored values. It runs on each resume and again after a save.
     */
    public void populateSettings() {
        this.settingsList = findViewById(R.id.lvSettings);
        ArrayList settings = new ArrayList();
        UpdateSettings reminderSetting = new UpdateSettings();
        reminderSetting.key = PrefKey.Reminder;
        // title carries a drawable resource id converted to a decimal string, not display text.
        // The bell icon chosen depends on the reminder flag.
        reminderSetting.title = String.valueOf(this.controller.isReminderEnabled() ? R.drawable.ic_notifications_ondsl : R.drawable.ic_notifications_offdfg);
        reminderSetting.value = getResources().getString(R.string.tvNotifications);
        reminderSetting.summary = String.valueOf(this.controller.isReminderEnabled() ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        reminderSetting.enabled = true;
        settings.add(reminderSetting);
        UpdateSettings notifyDaySetting = new UpdateSettings();
        notifyDaySetting.key = PrefKey.NotifyDay;
        notifyDaySetting.title = String.valueOf(R.drawable.ic_set_alarm_periodslk);
        notifyDaySetting.value = getResources().getString(R.string.notifyPeriod);
        // If no period is stored, the summary shows the daily text. This matches the dialog, which
        // checks index 0 (daily) in that case.
        notifyDaySetting.summary = this.controller.getNotifyDay() == null ? getResources().getString(R.string.daily) : this.controller.getNotifyDay().text;
        notifyDaySetting.enabled = false;
        settings.add(notifyDaySetting);
        UpdateSettings autoUpdateSetting = new UpdateSettings();
        autoUpdateSetting.key = PrefKey.AutoAppUpdate;
        autoUpdateSetting.title = String.valueOf(R.drawable.ic_settings_update_appld);
        autoUpdateSetting.value = getResources().getString(R.string.setting_update_apps);
        // A missing AutoAppUpdate key counts as true, so the "on" subtitle shows until false has
        // been stored.
        autoUpdateSetting.summary = getResources().getString(AppControllerp.preferences.getBoolean(PrefKey.AutoAppUpdate.name(), true) ? R.string.setting_update_apps_subtitle_on : R.string.setting_update_apps_subtitle_off);
        autoUpdateSetting.enabled = true;
        settings.add(autoUpdateSetting);
        this.settingItems = settings;
        this.settingsAdapter = new SettingsAdapter(getApplicationContext(), 0, this.settingItems);
        this.settingsList.setAdapter(this.settingsAdapter);
        this.settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override 
            public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
                onSettingSelected(position);
            }
        });
    }

    /**
     * Keeps the choice only in memory; nothing is stored until saveSettings. index must be a valid
     * index into periodOptions.
     */
    public void selectPeriod(int index) {
        this.selectedPeriod = this.periodOptions.get(index);
    }

    /**
     * Does nothing unless the tapped row's key is NotifyDay.
     */
    public void onSettingSelected(int position) {
        if (this.settingItems.get(position).key.equals(PrefKey.NotifyDay)) {
            // The five options are built in a fixed order: index 0 daily, 1 two days, 2 five days,
            // 3 fifteen days, 4 monthly. Matching against the stored period below is done by text
            // only.
            ArrayList options = new ArrayList();
            TextItem daily = new TextItem();
            daily.text = getString(R.string.daily);
            options.add(daily);
            TextItem twoDays = new TextItem();
            twoDays.text = getString(R.string.twoDay);
            options.add(twoDays);
            TextItem fiveDays = new TextItem();
            fiveDays.text = getString(R.string.fiveDay);
            options.add(fiveDays);
            TextItem fifteenDays = new TextItem();
            fifteenDays.text = getString(R.string.fifteenDay);
            options.add(fifteenDays);
            TextItem monthly = new TextItem();
            monthly.text = getString(R.string.monthly);
            options.add(monthly);
            this.periodOptions = options;
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
            View dialogView = getLayoutInflater().inflate(R.layout.alertnotiip, null);
            builder.setView(dialogView);
            builder.setTitle(getString(R.string.tvNotifyDayChoose));
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, this.periodOptions);
            ListView listView = dialogView.findViewById(R.id.listRingtone);
            listView.setAdapter(arrayAdapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new PeriodItemClickListener(this));
            // checkedIndex stays 0 when nothing is stored. Otherwise it becomes the option whose
            // text equals the stored text. For example, a stored TextItem with R.string.fiveDay's
            // text gives 2. If no text matches, for instance after the locale changes the strings,
            // it also stays 0.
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
            String okText = getString(R.string.ok);
            // OK leads to SaveSettingsClickListener and Cancel to DismissSettingsClickListener.
            // Both are built with this activity.
            SaveSettingsClickListener saveListener = new SaveSettingsClickListener(this);
            builder.setPositiveButton(okText, saveListener);
            String cancelText = getString(R.string.cancel);
            DismissSettingsClickListener dismissListener = new DismissSettingsClickListener(this);
            builder.setNegativeButton(cancelText, dismissListener);
            builder.create().show();
        }
    }

    /**
     * Writes selectedPeriod as JSON under the NotifyDay key. commit writes synchronously, so the
     * value is stored before the reminder is rescheduled and the list is rebuilt.
     */
    public void saveSettings() {
        AppControllerp.editor.putString(PrefKey.NotifyDay.toString(), this.appController.gson.toJson(this.selectedPeriod));
        AppControllerp.editor.commit();
        // When the reminder is off, the new period is only stored and nothing is scheduled.
        if (this.appController.isReminderEnabled()) {
            this.reminderScheduler.scheduleReminder();
        }
        populateSettings();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item other than Up is consumed without doing anything.
        if (menuItem.getItemId() != android.R.id.home) {
            return true;
        }
        finish();
        // Plays the slide-out animation pair as the screen closes.
        overridePendingTransition(R.anim.pull_in_leftp, R.anim.push_out_rightp);
        return true;
    }

    @Override 
    public void onResume() {
        // Rebuilds the rows on every return to this screen, so changes made elsewhere show up.
        populateSettings();
        super.onResume();
    }
}
