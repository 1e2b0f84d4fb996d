/*
 * Shows the privacy policy page at AdConfig.privacyPolicyUrl in a WebView, with a spinner that
 * blocks the screen while each page loads. The WebViewClient keeps every link inside this WebView,
 * re-shows the spinner on each navigation and dismisses it when a page finishes.
 */
package com.torteren.app.updater.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.app.updater.R;

import app.updater.core.main.util.AdConfig;

public class PrivacyPolicyp extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy_policyp);
        // The third argument makes the spinner indeterminate. The same dialog object is reused for
        // every page load, not created per page.
        ProgressDialog progressDialog = ProgressDialog.show(this, "Loading", "Please wait...", true);
        progressDialog.setCancelable(false);
        this.webView = findViewById(R.id.WebView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override 
            public void onPageFinished(WebView webView, String url) {
                progressDialog.dismiss();
            }

            @Override 
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                progressDialog.show();
                webView.loadUrl(url);
                return true;
            }
        });
        // Opens whatever value AdConfig.privacyPolicyUrl holds at this moment. Start_Actp assigns
        // it in its onCreate, before this screen can be opened from there.
        this.webView.loadUrl(AdConfig.privacyPolicyUrl);
    }
}
