/*
 * Application subclass that every screen reaches through getInstance, holding the default
 * preferences, one shared editor and Gson. Settings are read straight from preferences with
 * defaults, and objects are stored as JSON strings.
 */
package com.torteren.app.updater.Common;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import app.model.PrefKey;
import app.model.SelectableItem;
import app.model.TextItem;

import java.util.Locale;

/**
 * The application. Holds the shared preferences and their editor for every screen, and the Gson
 * used to store objects in them. getInstance is set in onCreate, before any activity is made.
 */
public class AppControllerp extends Application {
    /**
     * Static, so it is null until onCreate runs, and every AppControllerp object sees the same
     * value.
     */
    public static AppControllerp instance;
    public static SharedPreferences preferences;
    /**
     * One editor shared by all callers; a commit through it also writes any change another caller
     * left pending.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Per instance, but preferences and editor are static, so an AppControllerp made with new
     * still reads the same stored settings.
     */
    public Gson gson = new Gson();

    public static AppControllerp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
    }

    /**
     * The device's language, used until a language is stored under SelectedLanguage.
     */
    public SelectableItem getDefaultLanguage() {
        SelectableItem item = new SelectableItem();
        item.setKey(Locale.getDefault().getLanguage());
        item.setLabel(Locale.getDefault().getDisplayLanguage());
        return item;
    }

    public boolean isReminderEnabled() {
        return preferences.getBoolean(PrefKey.ReminderStatus.toString(), false);
    }

    public boolean isNotificationEnabled() {
        // Reads the same preference as the reminder switch; there is no separate notification
        // setting.
        return isReminderEnabled();
    }

    /**
     * The notify period chosen in the settings, or null when none has been saved.
     */
    public TextItem getNotifyDay() {
        String json = preferences.getString(PrefKey.NotifyDay.toString(), null);
        // Returns null when nothing is saved rather than a default item, so callers must check for
        // null.
        return json == null ? null : gson.fromJson(json, TextItem.class);
    }

    public int getPeriod() {
        return preferences.getInt(PrefKey.Period.toString(), 1);
    }

    /**
     * Stored, not kept in a field, so that any instance reads the mode the home screen set.
     */
    public void setListMode(int mode) {
        // commit writes synchronously, so the mode is stored before the next screen's onCreate
        // reads it.
        editor.putInt("ListMode", mode).commit();
    }

    public int getListMode() {
        // Default 1 is the phone-apps mode.
        return preferences.getInt("ListMode", 1);
    }
}
