/*
 * Shows a start screen with four image buttons: start, share, rate and privacy. Start shows a
 * spinner for 1.5 s and then opens Mainp through AdHelper.startWithAd. onCreate loads one Facebook
 * native ad, and each back press loads another and shows a full-screen exit dialog. The static
 * method populateNativeAd fills that dialog's ad slot through the static exitDialog field, so it
 * only works after a back press has built the dialog. Delayed ShowNativeAdTask runs are queued on
 * adHandler, and onDestroy drops the ones still pending.
 */
package com.torteren.app.updater.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.torteren.app.updater.R;

import app.ads.AdHelper;
import app.ui.callbacks.FacebookNativeAdListener;
import app.ui.callbacks.ShowNativeAdTask;
import app.updater.core.main.util.AdConfig;

import java.util.ArrayList;

public class Start_Actp extends AppCompatActivity {
    /**
     * Static so that the static populateNativeAd can reach the dialog's views. It stays null until
     * the first back press, and each back press replaces it.
     */
    public static Dialog exitDialog;
    public static com.google.android.gms.ads.nativead.NativeAd googleNativeAd;
    /**
     * A new ad object is assigned on every back press for the exit dialog.
     */
    public static NativeAd nativeAd;
    // Keeps the start screen's ad referenced while it loads.
    public static NativeAd startAd;
    /**
     * Assigned in populateNativeAd to the exit dialog's ad placeholder.
     */
    public static NativeAdLayout adContainer;
    public static LinearLayout nativeAdView;
    public ImageView startImage;
    /**
     * Used by the start button to open Mainp through startWithAd.
     */
    public AdHelper navigator;
    // Holds the delayed ad tasks, so that onDestroy can drop those still queued.
    public Handler adHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.startp);
        this.startImage = findViewById(R.id.img_start);
        // The placement id comes from AdConfig, which Splashp.loadAdConfig fills from database
        // column 12.
        startAd = new NativeAd(this, AdConfig.nativeAdPlacementId);
        FacebookNativeAdListener adListener = new FacebookNativeAdListener(this);
        startAd.loadAd(startAd.buildLoadAdConfig().withAdListener(adListener).build());
        // 900000 ms is 15 minutes before ShowNativeAdTask runs.
        adHandler.postDelayed(new ShowNativeAdTask(this), 900000);
        this.navigator = new AdHelper(this);
        // Overwrites the value loadAdConfig read from the database, so PrivacyPolicyp always opens
        // this fixed address.
        AdConfig.privacyPolicyUrl = "https://policy.example/privacy-policy.html";
        findViewById(R.id.img_start).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Start_Actp.this, R.anim.viewpushp));
                // A new spinner is built on each tap and dismissed by the delayed task below.
                KProgressHUD dialog = new KProgressHUD(Start_Actp.this);
                dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                dialog.setLabel("Please wait");
                dialog.setMaxProgress(100);
                dialog.show();
                // This task is posted on its own Handler, separate from adHandler, after a 1500 ms
                // pause.
                new Handler().postDelayed(new Runnable() {
                    @Override 
                    public void run() {
                        dialog.dismiss();
                        Intent intent = new Intent(Start_Actp.this, Mainp.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Start_Actp.this.navigator.startWithAd(intent);
                    }
                }, 1500);
            }
        });
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Start_Actp.this, R.anim.viewpushp));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Share text that ends with a store link built from this app's package name.
                intent.putExtra(Intent.EXTRA_TEXT, " \ud83d\udc49 \tBest App for Update phone \n\nTry This Best Phone Update app. Download and share with your friends: \n\n https://play.google.com/store/apps/details?id="
                        + Start_Actp.this.getPackageName());
                intent.setType("text/plain");
                Start_Actp.this.startActivity(Intent.createChooser(intent, "Choose one"));
            }
        });
        findViewById(R.id.img_rate).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Start_Actp.this, R.anim.viewpushp));
                // Tries the market scheme first. If no app handles it, ActivityNotFoundException
                // leads to the web address for the same package.
                try {
                    Start_Actp.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Start_Actp.this.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    Start_Actp.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Start_Actp.this.getPackageName())));
                }
            }
        });
        findViewById(R.id.img_privacy).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Start_Actp.this, R.anim.viewpushp));
                // Opens PrivacyPolicyp, reusing an instance already on top.
                Intent intent = new Intent(Start_Actp.this, PrivacyPolicyp.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Start_Actp.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes this screen directly. Only the
        // yes button in this dialog finishes it.
        exitDialog = new Dialog(this, R.style.fulldialog);
        // Cancel is off, so only the two buttons close the dialog.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.dialog_exit_p);
        exitDialog.setCanceledOnTouchOutside(false);
        // A fresh native ad is requested on each back press. The listener is given this activity.
        nativeAd = new NativeAd(this, AdConfig.nativeAdPlacementId);
        FacebookNativeAdListener adListener = new FacebookNativeAdListener(this);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
        // 15 minutes before ShowNativeAdTask runs.
        adHandler.postDelayed(new ShowNativeAdTask(this), 900000);
        exitDialog.findViewById(R.id.noo).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // Closes only the dialog and leaves the start screen open.
                Start_Actp.exitDialog.dismiss();
            }
        });
        exitDialog.findViewById(R.id.yesss).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // Dismisses the dialog before finishing, so the window is closed along with the
                // activity.
                Start_Actp.exitDialog.dismiss();
                Start_Actp.this.finish();
            }
        });
        exitDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requires exitDialog to have been built with dialog_exit_p, because every view lookup goes
     * through it. unregisterView runs first to detach the ad from any earlier views before it is
     * bound again.
     */
    public static void populateNativeAd(NativeAd ad, Activity activity) {
        ad.unregisterView();
        adContainer = exitDialog.findViewById(R.id.fl_adplaceholder);
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly on the next line.
        nativeAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_nativep, adContainer, false);
        adContainer.addView(nativeAdView);
        LinearLayout adChoicesContainer = exitDialog.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, adContainer);
        // The ad choices container is emptied first, so it shows a single AdOptionsView for the
        // current ad.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView iconView = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView mediaView = nativeAdView.findViewById(R.id.native_ad_media);
        TextView socialContextView = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(ad.getAdvertiserName());
        bodyView.setText(ad.getAdBodyText());
        socialContextView.setText(ad.getAdSocialContext());
        // A hidden button still keeps its layout space.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(ad.getAdCallToAction());
        sponsoredLabelView.setText(ad.getSponsoredTranslation());
        // Only the title and the button are registered as clickable. The media view and icon are
        // passed to registerViewForInteraction separately.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        ad.registerViewForInteraction(nativeAdView, mediaView, iconView, clickableViews);
    }
}
