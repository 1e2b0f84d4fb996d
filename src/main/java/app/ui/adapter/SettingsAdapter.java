/*
 * Builds one row per UpdateSettings from setrowp: title text, a summary, an icon whose resource id
 * comes from the title field, and a switch shown only for enabled settings. For the Reminder and
 * AutoAppUpdate keys the switch starts from stored state, and toggling writes the state back.
 * Turning Reminder on schedules a reminder through ReminderScheduler, and turning it off cancels
 * the AlarmReceiverp alarm and stores ReminderStatus as false. AutoAppUpdate stores its flag in
 * AppControllerp's preferences. Every position has its own view type, so a row's view is built and
 * bound once and then reused unchanged.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.model.PrefKey;
import app.model.UpdateSettings;
import app.store.ReminderAlarm;
import app.store.ReminderScheduler;

import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;
import com.torteren.app.updater.Service.AlarmReceiverp;

import java.util.List;

public class SettingsAdapter extends ArrayAdapter<UpdateSettings> {

    public final List<UpdateSettings> items;
    public final Context context;
    public final AppControllerp controller = AppControllerp.getInstance();

    /**
     * Replaced with a new scheduler each time a row is built; toggle handlers read this field when
     * they fire, so they use the latest one.
     */
    public ReminderScheduler scheduler;

    public SettingsAdapter(Context context, int resource, List<UpdateSettings> items) {
        super(context, resource, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row: with four settings there are four types, and position 2 is only
        // ever handed back the view it built itself.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.setrowp, null);

            // Binding happens only inside this branch, which is why each position has its own view
            // type: a reused view is returned without rebinding.
            final UpdateSettings currentItem = items.get(position);

            if (currentItem != null) {
                TextView tv = view.findViewById(R.id.tvRowTitle);
                TextView summary = view.findViewById(R.id.tvRowSubTitle);
                final ImageView iv = view.findViewById(R.id.ivRowImage);
                final Switch sw = view.findViewById(R.id.swBtn);


                scheduler = new ReminderScheduler(context);

                // display
                if (currentItem.enabled) {
                    sw.setVisibility(View.VISIBLE);


                    // The initial checked states are set before the change listener is attached,
                    // so they schedule nothing and write nothing.
                    if (currentItem.key.equals(PrefKey.Reminder))
                        sw.setChecked(controller.isReminderEnabled());

                    if (currentItem.key.equals(PrefKey.AutoAppUpdate)) {

                        // Defaults to true when no AutoAppUpdate value is stored.
                        sw.setChecked(
                                AppControllerp.preferences.getBoolean(
                                        PrefKey.AutoAppUpdate.name(), true)
                        );

                        summary.setText(context.getResources().getString(
                                sw.isChecked() ?
                                        R.string.setting_update_apps_subtitle_on :
                                        R.string.setting_update_apps_subtitle_off));
                    }

                } else {
                    // Disabled settings hide the switch; its listener is still attached below, but
                    // the user cannot reach it.
                    sw.setVisibility(View.GONE);
                }

                tv.setText(currentItem.value);
                // Runs after the key-specific summary above, so a new row shows
                // currentItem.summary; the on and off subtitles appear after a toggle.
                summary.setText(currentItem.summary);
                // title must hold a drawable resource id as a decimal string; a non-numeric value
                // throws NumberFormatException.
                iv.setImageResource(Integer.parseInt(currentItem.title));

                sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                        if (currentItem.key.equals(PrefKey.Reminder)) {
                            if (isChecked) {
                                iv.setImageResource(R.drawable.ic_notifications_ondsl);
                                summary.setText(String.valueOf(
                                        context.getResources().getString(
                                                R.string.on))
                                );

                                scheduler.scheduleReminder();
                            } else {
                                iv.setImageResource(R.drawable.ic_notifications_offdfg);
                                summary.setText(String.valueOf(
                                        context.getResources().getString(
                                                R.string.off))
                                );

                                // Cancel the reminder alarm and store the disabled state
                                // AlarmReceiverp is passed with the scheduler's context. The
                                // disabled state is then stored.
                                ReminderAlarm.cancel(scheduler.context, AlarmReceiverp.class);
                                // commit writes synchronously, before the handler returns.
                                AppControllerp.editor.putBoolean(PrefKey.ReminderStatus.toString(), false);
                                AppControllerp.editor.commit();
                            }
                        }

                        if (currentItem.key.equals(PrefKey.AutoAppUpdate)) {
                            Resources res = context.getResources();

                            if (isChecked) {
                                summary.setText(
                                        res.getString(R.string.setting_update_apps_subtitle_on));

                                AppControllerp.editor.putBoolean(PrefKey.AutoAppUpdate.name(), true);
                            } else {
                                summary.setText(
                                        res.getString(R.string.setting_update_apps_subtitle_off));

                                AppControllerp.editor.putBoolean(PrefKey.AutoAppUpdate.name(), false);
                            }
                            // One commit covers whichever branch ran.
                            AppControllerp.editor.commit();
                        }
                    }
                });
            }
        }
        return view;
    }
}
