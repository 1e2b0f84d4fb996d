/*
 * Builds the home screen: a banner, a toolbar menu and five image buttons. Four of the buttons
 * show a spinner that the user cannot cancel, store it in progressDialog, and post a task one
 * second later on the main thread, passing this activity. The scan button does this only when the
 * network is available, and the phone-update button opens the device-info settings instead.
 * Without network at creation, a dialog that back and outside touches cannot close blocks the
 * screen until its button finds the network and restarts from Splashp. When the auto-update
 * preference is on, this app's own store version is looked up.
 */
package com.torteren.app.updater.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.torteren.app.updater.Common.AppControllerp;
import com.torteren.app.updater.R;

import app.ads.AdHelper;
import app.ads.BannerAdLoader;
import app.model.PrefKey;
import app.service.PlayStoreVersionTask;
import app.ui.callbacks.LocaleActivity;
import app.ui.callbacks.OpenAppListMode1Task;
import app.ui.callbacks.OpenAppListMode2Task;
import app.ui.callbacks.OpenAppListMode3Task;
import app.ui.callbacks.OpenVersionCheckTask;

public class Mainp extends LocaleActivity {

    public AdHelper adHelper;

    public ImageView phoneButton;
    public ImageView systemButton;
    public ImageView uninstallButton;
    public ImageView phoneUpdateButton;
    public ImageView scanButton;
    public Animation blinkAnimation;
    public AppControllerp appController;
    public ActionReceiver receiver;
    public KProgressHUD progressDialog;
    /**
     * Created with the activity and executed only from onCreate.
     */
    public PlayStoreVersionTask versionTask = new PlayStoreVersionTask();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainp);

        // The setup below still runs when this dialog is shown; the dialog covers the screen
        // rather than stopping onCreate.
        if (!isNetworkAvailable()) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View view = getLayoutInflater().inflate(R.layout.noninternetp, null);
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The dialog view is made at least about 90% as wide as the visible frame, truncated
            // by the int cast; for example, a 1000 px frame gives 900 px.
            view.setMinimumWidth((int) (displayRectangle.width() * 0.90f));
            dialog.setContentView(view);
            // Neither outside touches nor back can close the dialog, so its button is the only way
            // out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            final Button exitBtn = view.findViewById(R.id.exit);
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button proceeds only once the network is back. It then starts Splashp
                    // and closes this screen; otherwise a toast asks for the connection.
                    if (isNetworkAvailable()) {
                        Intent i = new Intent(Mainp.this, Splashp.class);
                        startActivity(i);
                        finish();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(Mainp.this, "Please Turn On Internet", Toast.LENGTH_LONG).show();
                    }
                }
            });

            dialog.show();

        }
            adHelper = new AdHelper(this);
            RelativeLayout banner = findViewById(R.id.adMobView11);
            BannerAdLoader bannerView = new BannerAdLoader(this, banner);
            bannerView.load();
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            phoneButton = findViewById(R.id.phone);
            systemButton = findViewById(R.id.system);
            uninstallButton = findViewById(R.id.uninstall);
            phoneUpdateButton = findViewById(R.id.phoneupdate);
            scanButton = findViewById(R.id.scanapp);

        // Only the scan button gets the blink animation, and it starts as soon as the screen is
        // built.
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.one_blinkp);
        scanButton.startAnimation(blinkAnimation);

        appController = AppControllerp.getInstance();

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user cannot cancel this spinner. It is stored in progressDialog, overwriting
                // any earlier one, so code that holds this activity can reach it.
                KProgressHUD hud = new KProgressHUD(Mainp.this);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setLabel("Please wait.. ");
                hud.setCancellable(false);
                hud.setAnimationSpeed(2);
                hud.setDimAmount(0.5f);
                hud.show();
                progressDialog = hud;
                final Handler handler = new Handler();

                // The task runs on the main thread one second later and receives this activity, so
                // the spinner is on screen at least that long before the task runs.
                handler.postDelayed(new OpenAppListMode1Task(Mainp.this), 1000);
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the tap does nothing: no spinner appears and no task is posted.
                if (isNetworkAvailable()) {

                    KProgressHUD hud = new KProgressHUD(Mainp.this);
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.setLabel("Please wait.. ");
                    hud.setCancellable(false);
                    hud.setAnimationSpeed(2);
                    hud.setDimAmount(0.5f);
                    hud.show();
                    progressDialog = hud;
                    final Handler handler = new Handler();

                    handler.postDelayed(new OpenVersionCheckTask(Mainp.this), 1000);
                }
            }
        });

        systemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KProgressHUD hud = new KProgressHUD(Mainp.this);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setLabel("Please wait.. ");
                hud.setCancellable(false);
                hud.setAnimationSpeed(2);
                hud.setDimAmount(0.5f);
                hud.show();
                progressDialog = hud;
                final Handler handler = new Handler();

                // Same spinner-and-delay sequence as the phone button, posting a different task.
                handler.postDelayed(new OpenAppListMode2Task(Mainp.this), 1000);
            }
        });

        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KProgressHUD hud = new KProgressHUD(Mainp.this);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setLabel("Please wait.. ");
                hud.setCancellable(false);
                hud.setAnimationSpeed(2);
                hud.setDimAmount(0.5f);
                hud.show();
                progressDialog = hud;
                final Handler handler = new Handler();

                // Same sequence again, this time with the third list task.
                handler.postDelayed(new OpenAppListMode3Task(Mainp.this), 1000);
            }
        });


        phoneUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system's device information screen rather than any screen in this app.
                Intent intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

        // Registered here and unregistered in onDestroy, so the two calls pair over the activity's
        // life.
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter("com.example.ACTION_SOMETHING");
        registerReceiver(receiver, filter);

        // A missing preference counts as on, so the lookup runs by default whenever the network is
        // available.
        if (AppControllerp.preferences.getBoolean(PrefKey.AutoAppUpdate.name(), true)) {
            if (isNetworkAvailable()) {
                // The store lookup of this app's own package runs off the main thread; onCreate
                // does not wait for it.
                versionTask.execute(getPackageName());
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each handled item starts its screen or intent and breaks out. All items, handled or not,
        // then return the superclass's result.
        switch (item.getItemId()) {
            case R.id.action_settings:
                intent = new Intent(this, Settingp.class);
                startActivity(intent);
                break;

            case R.id.privacy:
                // SINGLE_TOP reuses the policy screen when it is already on top instead of
                // stacking another copy.
                intent = new Intent(this, PrivacyPolicyp.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case R.id.rate:
                try {
                    // The web address is used only when no app handles the market: scheme and
                    // startActivity throws.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                break;

            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with this app's own store details address, built from
                // getPackageName().
                sendIntent.putExtra(Intent.EXTRA_TEXT, " \uD83D\uDC49 \tBest App for Update phone" +
                        "\n\nTry This Best Phone Update app. Download and share with your friends: \n\n "+ "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                intent = Intent.createChooser(sendIntent, "Choose one");
                startActivity(intent);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ActionReceiver extends BroadcastReceiver {

        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

}
