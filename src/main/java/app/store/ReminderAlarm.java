/*
 * Schedules and cancels one repeating daily broadcast to a given receiver class through
 * AlarmManager. Both methods build their PendingIntent in alarmIntent, so cancel matches the alarm
 * that schedule set.
 */
package app.store;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * The daily reminder alarm.
 */
public class ReminderAlarm {
    /**
     * Sets a daily alarm at hour:minute that broadcasts to the receiver. A time already past today
     * first fires tomorrow.
     */
    public static void schedule(Context context, Class<?> receiver, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Uses <= so a time equal to now also moves to tomorrow; for example at 09:00,
        // schedule(context, receiver, 8, 30) gives 08:30 today, which has passed, so the first
        // alarm is at 08:30 tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                alarmIntent(context, receiver));
    }

    /**
     * Cancels the alarm set by schedule for the receiver.
     */
    public static void cancel(Context context, Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, receiver));
    }

    private static PendingIntent alarmIntent(Context context, Class<?> receiver) {
        // Request code 0 and an intent naming only the receiver make every call for the same
        // receiver resolve to one PendingIntent, so a second schedule replaces the first alarm.
        // FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
