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

/**
 * Home screen with start, share, rate and privacy buttons. Back opens a full-screen exit dialog
 * holding a Facebook native ad. The static fields let populateNativeAd, a static method, reach
 * that dialog and its views.
 */
public class Start_Actp extends AppCompatActivity {
    public static Dialog exitDialog;
    public static com.google.android.gms.ads.nativead.NativeAd bannerAd;
    public static NativeAd nativeAd;
    // Keeps the start screen's ad referenced while it loads.
    public static NativeAd startAd;
    public static NativeAdLayout adContainer;
    public static LinearLayout nativeAdView;
    public ImageView startImage;
    public AdHelper navigator;
    // Holds the delayed ad tasks, so that onDestroy can drop those still queued.
    public Handler adHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.startp);
        this.startImage = (ImageView) findViewById(R.id.img_start);
        // The placement id comes from AdConfig as loaded by Splashp.
        startAd = new NativeAd(this, AdConfig.nativeAdPlacementId);
        FacebookNativeAdListener adListener = new FacebookNativeAdListener(this);
        startAd.loadAd(startAd.buildLoadAdConfig().withAdListener(adListener).build());
        // 900000 ms is 15 minutes before ShowNativeAdTask runs.
        adHandler.postDelayed(new ShowNativeAdTask(this), 900000);
        this.navigator = new AdHelper(this);
        // Overwrites the URL loaded from the database. Any screen that reads privacyPolicyUrl
        // after this gets this fixed address.
        AdConfig.privacyPolicyUrl = "https://policy.example/privacy-policy.html";
        findViewById(R.id.img_start).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Start_Actp.this, R.anim.viewpushp));
                Start_Actp start_Actp = Start_Actp.this;
                KProgressHUD dialog = new KProgressHUD(start_Actp);
                dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                dialog.setLabel("Please wait");
                dialog.setMaxProgress(100);
                dialog.show();
                // Waits 1500 ms, dismisses the spinner, then opens Mainp through the navigator.
                // new Handler() binds to this thread's looper, the main one here.
                new Handler().postDelayed(new Runnable() {
                    @Override 
                    public void run() {
                        dialog.dismiss();
                        Intent intent = new Intent(Start_Actp.this, Mainp.class);
                        intent.addFlags(536870912);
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
                intent.setAction("android.intent.action.SEND");
                StringBuilder sb = new StringBuilder();
                sb.append(" \ud83d\udc49 \tBest App for Update phone \n\nTry This Best Phone Update app. Download and share with your friends: \n\n https://play.google.com/store/apps/details?id=");
                sb.append(Start_Actp.this.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.setType("text/plain");
                Start_Actp.this.startActivity(Intent.createChooser(intent, "Choose one"));
            }
        });
        findViewById(R.id.img_rate).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Start_Actp.this, R.anim.viewpushp));
                try {
                    // The market scheme opens the store app. If no app handles it, the catch falls
                    // back to the store web page.
                    Start_Actp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Start_Actp.this.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    Start_Actp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Start_Actp.this.getPackageName())));
                }
            }
        });
        findViewById(R.id.img_privacy).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Start_Actp.this, R.anim.viewpushp));
                // Opens PrivacyPolicyp, reusing an instance already on top because of
                // FLAG_ACTIVITY_SINGLE_TOP.
                Intent intent = new Intent(Start_Actp.this, PrivacyPolicyp.class).addFlags(536870912);
                Start_Actp.this.startActivity(intent);
            }
        });
    }

    /**
     * Every back press builds a new exit dialog and starts a new ad load. The static exitDialog is
     * replaced each time.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this, R.style.fulldialog);
        exitDialog = dialog;
        // 1 is FEATURE_NO_TITLE. The -1, -1 layout is MATCH_PARENT in both directions. Cancel is
        // off, so only the two buttons close the dialog.
        dialog.requestWindowFeature(1);
        exitDialog.getWindow().setLayout(-1, -1);
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.dialog_exit_p);
        exitDialog.setCanceledOnTouchOutside(false);
        NativeAd nativeAd2 = new NativeAd(this, AdConfig.nativeAdPlacementId);
        nativeAd = nativeAd2;
        FacebookNativeAdListener adListener = new FacebookNativeAdListener(this);
        nativeAd2.loadAd(nativeAd2.buildLoadAdConfig().withAdListener(adListener).build());
        // 15 minutes before ShowNativeAdTask runs.
        adHandler.postDelayed(new ShowNativeAdTask(this), 900000);
        ((Button) exitDialog.findViewById(R.id.noo)).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                Start_Actp.exitDialog.dismiss();
            }
        });
        ((Button) exitDialog.findViewById(R.id.yesss)).setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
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
     * Binds a loaded native ad into the exit dialog. exitDialog must already be set by
     * onBackPressed, because every placeholder is looked up inside it. unregisterView comes first
     * so the ad is detached from any view it was bound to earlier.
     */
    public static void populateNativeAd(NativeAd nativeAd2, Activity activity) {
        nativeAd2.unregisterView();
        adContainer = (NativeAdLayout) exitDialog.findViewById(R.id.fl_adplaceholder);
        // Inflated with attachToRoot false and then added explicitly, so the container gets
        // exactly one child per call.
        nativeAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_nativep, adContainer, false);
        adContainer.addView(nativeAdView);
        LinearLayout linearLayout = (LinearLayout) exitDialog.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd2, adContainer);
        // Clears earlier choice views so repeated calls do not stack them.
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView textView = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView mediaView2 = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView textView2 = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView textView3 = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView textView4 = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button button = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
        textView.setText(nativeAd2.getAdvertiserName());
        textView3.setText(nativeAd2.getAdBodyText());
        textView2.setText(nativeAd2.getAdSocialContext());
        // 0 is VISIBLE and 4 is INVISIBLE. A hidden button still keeps its layout space.
        button.setVisibility(nativeAd2.hasCallToAction() ? 0 : 4);
        button.setText(nativeAd2.getAdCallToAction());
        textView4.setText(nativeAd2.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(textView);
        arrayList.add(button);
        // The media view is passed before the icon view.
        nativeAd2.registerViewForInteraction(nativeAdView, mediaView2, mediaView, arrayList);
    }
}
