/*
 * Base activity that applies a stored UI language to its context before resources load, and holds
 * shared helpers for network state, uninstalling, and the list screens' toolbar and back arrow.
 * attachBaseContext runs before onCreate and reads preferences through AppControllerp, so the
 * application's onCreate must already have run. Subclasses call setUpListScreen after
 * setContentView and forward onOptionsItemSelected to closeOnHome.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.BannerAdLoader;

import app.model.PrefKey;
import app.model.SelectableItem;

import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;

import java.util.Locale;

/**
 * Base for the app's activities. It applies the saved UI language before any resources are loaded.
 */
public class LocaleActivity extends AppCompatActivity {
    public final LocaleActivity self = this;
    /**
     * Assigned when the activity object is constructed, before attachBaseContext runs, so
     * AppControllerp.instance must already be set or this field is null.
     */
    public AppControllerp controller = AppControllerp.getInstance();

    @Override
    public void attachBaseContext(Context newBase) {

        // Starts as newBase. On API 24+ it is replaced by a configured context. On older APIs the
        // resources are updated in place instead.
        Context context = newBase;
        // The default language is serialized to JSON so it has the same form as the stored
        // preference value that is parsed on the next line.
        String defaultLanguage = controller.gson.toJson(controller.getDefaultLanguage());
        // AppControllerp.preferences is static and set in the application's onCreate; both the
        // stored value and the default are Gson JSON of a SelectableItem.
        String value = AppControllerp.preferences.getString(PrefKey.SelectedLanguage.toString(), defaultLanguage);
        // The parsed value must be a JSON object, because lang.key is read below without checking
        // lang.
        SelectableItem lang = controller.gson.fromJson(value, SelectableItem.class);


        String defaultValue;
        defaultValue = lang.key;
        // If the stored language has no key, the device's current language is used.
        if (defaultValue == null) {
            // For example, with no stored key on a device set to German, defaultValue becomes
            // "de".
            defaultValue = Locale.getDefault().getLanguage();
        }

        // A value already stored under this key wins over the default worked out above. Writing it
        // back means that on later launches this stored value is always the one used.
        String language = PreferenceManager.getDefaultSharedPreferences(newBase).getString("Locale.Helper.Selected.Language", defaultValue);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(newBase).edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // new Locale takes a bare language code such as "fr"; no country part is applied.
            Locale locale = new Locale(language);
            // This changes the process-wide default Locale, not just this activity.
            Locale.setDefault(locale);
            Configuration config = context.getResources().getConfiguration();
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            // createConfigurationContext returns a new context and leaves newBase's resources
            // unchanged, which is why context is reassigned here.
            context = context.createConfigurationContext(config);
        } else {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            config.locale = locale;
            // setLayoutDirection exists only from API 17. On the API 24+ branch no check is
            // needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLayoutDirection(locale);
            }
            // updateConfiguration is deprecated from API 25, but this branch is only reached below
            // API 24.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }


        // Must receive the configured context; otherwise on API 24+ the activity's resources keep
        // the system language.
        super.attachBaseContext(context);
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null in
     * that case. A connection that is still being set up counts as available.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void uninstallApp(String packageName) {
        // Opens the system uninstall prompt for the package. The user still has to confirm.
        Intent delete = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        startActivity(delete);
    }

    /**
     * Sets up a list screen's banner and its toolbar, with the given title and a back arrow.
     */
    public void setUpListScreen(int title) {
        // The layout must contain a RelativeLayout with id adMobView11 and a Toolbar with id
        // toolbar, so this is called after setContentView.
        new BannerAdLoader(this, findViewById(R.id.adMobView11)).load();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_backdl);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The back arrow closes the screen with the slide-out animation. Every item counts as handled.
     */
    public boolean closeOnHome(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called right after finish so the exit uses these animations instead of the default.
            overridePendingTransition(R.anim.pull_in_leftp, R.anim.push_out_rightp);
        }
        // Returning true for other items too keeps them from reaching the superclass handler.
        return true;
    }

}
