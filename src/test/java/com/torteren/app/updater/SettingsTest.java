/*
 * Robolectric tests for the Settingp list. Row 0 is the daily reminder switch, which schedules or
 * cancels an alarm. Row 1 opens a period dialog whose choice AppControllerp stores. Row 2 is the
 * auto-update switch, on by default. Choices go through AppControllerp's static editor and
 * preferences, and a rebuilt Settingp must show what was stored. A language saved as Gson JSON
 * sets the activity's locale.
 */
package com.torteren.app.updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torteren.app.updater.Activity.Settingp;
import com.torteren.app.updater.Common.AppControllerp;

import app.model.PrefKey;
import app.model.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Asks the adapter for a fresh row view (null convertView), so the row reflects the adapter's
     * current data rather than a view already on screen.
     */
    private View row(Settingp settings, int position) {
        ListView list = settings.findViewById(R.id.lvSettings);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void periodDialogSavesChosenPeriod() {
        Settingp settings = Robolectric.buildActivity(Settingp.class).setup().get();
        shadowOf((ListView) settings.findViewById(R.id.lvSettings)).performItemClick(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView periods = dialog.findViewById(R.id.listRingtone);
        // With nothing saved, the first period is preselected.
        assertTrue(periods.isItemChecked(0));
        // Item 2 is the "Every 5 days" period. Idling afterwards runs any work the OK click posted
        // before the stored value is read.
        shadowOf(periods).performItemClick(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Every 5 days", AppControllerp.getInstance().getNotifyDay().text);
        assertEquals("Every 5 days", ((TextView) row(settings, 1).findViewById(R.id.tvRowSubTitle)).getText().toString());

        // Opened again, OK without a tap keeps the saved period.
        settings = Robolectric.buildActivity(Settingp.class).setup().get();
        // Reopened, the dialog must preselect the saved period, so pressing OK without a tap keeps
        // "Every 5 days" instead of falling back to item 0.
        shadowOf((ListView) settings.findViewById(R.id.lvSettings)).performItemClick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Every 5 days", AppControllerp.getInstance().getNotifyDay().text);
    }

    @Test
    public void reminderSwitchSchedulesAndCancelsAlarm() {
        // Hour 7 and minute 15 are committed before the activity is built, so the alarm scheduled
        // by the switch uses them.
        AppControllerp.editor.putInt(PrefKey.Hour.toString(), 7).putInt(PrefKey.Min.toString(), 15).commit();
        Settingp settings = Robolectric.buildActivity(Settingp.class).setup().get();
        Switch reminder = row(settings, 0).findViewById(R.id.swBtn);
        assertFalse(reminder.isChecked());
        reminder.setChecked(true);
        assertTrue(AppControllerp.getInstance().isReminderEnabled());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Fixtures.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // Read back in the default time zone, matching how the stored hour and minute are
        // compared.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        reminder.setChecked(false);
        assertFalse(AppControllerp.getInstance().isReminderEnabled());
        // Switching off cancels the alarm, leaving none scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void autoUpdateSwitchStoresChoice() {
        Settingp settings = Robolectric.buildActivity(Settingp.class).setup().get();
        View row = row(settings, 2);
        Switch autoUpdate = row.findViewById(R.id.swBtn);
        assertTrue(autoUpdate.isChecked());
        autoUpdate.setChecked(false);
        // Read with a default of true, so a false result proves a false value was actually stored.
        assertFalse(AppControllerp.preferences.getBoolean(PrefKey.AutoAppUpdate.name(), true));
        assertEquals("Does not check this app at start", ((TextView) row.findViewById(R.id.tvRowSubTitle)).getText().toString());
        // Opened again, the row shows the stored choice.
        row = row(Robolectric.buildActivity(Settingp.class).setup().get(), 2);
        assertFalse(((Switch) row.findViewById(R.id.swBtn)).isChecked());
        assertEquals("Does not check this app at start", ((TextView) row.findViewById(R.id.tvRowSubTitle)).getText().toString());
    }

    @Test
    public void savedLanguageSetsLocale() {
        // Saved and restored because applying the language can change the JVM-wide default locale,
        // which would leak into later tests.
        Locale before = Locale.getDefault();
        SelectableItem german = new SelectableItem();
        german.setKey("de");
        // The language is stored as Gson JSON of a SelectableItem, and its key "de" becomes the
        // activity's locale language.
        AppControllerp.editor.putString(PrefKey.SelectedLanguage.toString(), new Gson().toJson(german)).commit();
        Settingp settings = Robolectric.buildActivity(Settingp.class).setup().get();
        assertEquals("de", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Locale.setDefault(before);
    }
}
