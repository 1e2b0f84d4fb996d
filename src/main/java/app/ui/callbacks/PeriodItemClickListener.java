/*
 * Forwards the zero-based position of the clicked row to Settingp.selectPeriod; the view, parent
 * and id are ignored.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.torteren.app.updater.Activity.Settingp;

public class PeriodItemClickListener implements AdapterView.OnItemClickListener {
    public final Settingp activity;

    public PeriodItemClickListener(Settingp settingp) {
        this.activity = settingp;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectPeriod(position);
    }
}
