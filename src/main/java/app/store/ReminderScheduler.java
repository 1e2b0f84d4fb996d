package app.store;

import android.content.Context;
import android.util.Log;

import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.Service.AlarmReceiverp;

import app.model.PrefKey;

public class ReminderScheduler
{
  public Context context;
  public AppControllerp appController;
    /**
     * Stores the reminder flag as on and commits it before scheduling. Then passes the stored hour
     * and minute to ReminderAlarm.schedule with AlarmReceiverp, defaulting to 12:30.
     */
    public void scheduleReminder()
    {
        appController.editor.putBoolean(PrefKey.ReminderStatus.toString(),true);
        appController.editor.commit();
        Log.d("UpdateApp","Period : " + appController.getPeriod());
        int hour = appController.preferences.getInt(PrefKey.Hour.toString(),12);
        int minute = appController.preferences.getInt(PrefKey.Min.toString(),30);
       ReminderAlarm.schedule(context, AlarmReceiverp.class, hour, minute);
    }
    public ReminderScheduler(Context context)
    {
        this.context = context;
        this.appController = AppControllerp.getInstance();
    }



}
