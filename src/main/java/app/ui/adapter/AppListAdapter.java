/*
 * Binds AppInfo records to rows of row_app_listp. getView fills in the name, the install and
 * update dates, the icon, the version and the package name, and sets the row button's text and
 * colour from the controller's list mode. Clicking the button passes that row's AppInfo to
 * listener. getCount and getItem treat a null items list as empty.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppInfo;

import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppListAdapter extends ArrayAdapter {
  public final Context context;
  public final AppControllerp controller = new AppControllerp();

  /**
   * Set from outside; while it is null, button clicks do nothing.
   */
  public OnAppClickListener listener ;

  public List<AppInfo> items;
  /**
   * Overwritten on every getView call, so it holds the row bound last, not a selection.
   */
  public AppInfo currentItem;

  public interface OnAppClickListener {
    void onAppClick(AppInfo appInfo);
  }

  @Override
  public Object getItem(int position) {
    return items != null ? items.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so an id follows the slot rather than the app.
    return position;
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  public AppListAdapter(Context context, int resource, List items) {
    super(context, resource, items);
    this.items = items;
    this.context = context;
  }

  @SuppressLint("ResourceType")
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.row_app_listp, null);
    }

    currentItem = items.get(position);

    // Two-digit day and month and a four-digit year joined by dots, in the device's default time
    // zone.
    SimpleDateFormat timestampFmt = new SimpleDateFormat("dd.MM.yyyy");
    // One Date is reused: the install string is formatted before setTime moves the Date to the
    // update time, and both times are in milliseconds.
    Date date = new Date();
    date.setTime(currentItem.installedDate);
    String installTimestamp = timestampFmt.format(date);

    date.setTime(currentItem.updateDate);
    String updateTimestamp = timestampFmt.format(date);

    if (currentItem != null) {
      Button button = view.findViewById(R.id.rowBtn);

      TextView tv = view.findViewById(R.id.tvRowTitle);
      tv.setText(currentItem.name);

      tv = view.findViewById(R.id.tvRowInstallDate);
      tv.setText(installTimestamp);

      tv = view.findViewById(R.id.tvRowUpdateDate);
      tv.setText(updateTimestamp);

      ImageView iv = view.findViewById(R.id.ivRowIcon);
      iv.setImageDrawable(currentItem.icon);

      tv = view.findViewById(R.id.tvRowVersion);
      tv.setText(currentItem.version);


      tv = view.findViewById(R.id.tvRowPackageName);
      tv.setText(currentItem.packageName);

      // Only modes 1, 3 and 7 restyle the button; in any other mode it keeps the layout's styling
      // or the styling of the row this view showed before.
      if (controller.getListMode() == 1) {
        button.setText(R.string.checkUpdate);
        button.setTextAppearance(context, R.style.PrimaryButton);
      }

      if (controller.getListMode() == 3) {
        button.setText(R.string.unInstallApp);
        button.setTextColor(context.getResources().getColor(R.color.RedPrimary));
      }

      if (controller.getListMode() == 7) {
        button.setText(R.string.tvNewUpdateAvailable);
        button.setTextColor(context.getResources().getColor(R.color.greenPrimary));
      }

      // Replaced on each getView; at click time it reads items at the captured position.
      button.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          AppInfo app = items.get(position);

          if (listener != null)
            listener.onAppClick(app);
        }
      });

    }

    return view;
  }
}
