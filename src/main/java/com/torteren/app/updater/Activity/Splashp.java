/*
 * Runs a splash screen that first copies each row of the local adview table into static AdConfig
 * fields. It then sends a POST request to a URL assembled at runtime with the package name
 * appended, and its response and error listeners receive this activity. Three seconds after each
 * resume it opens Start_Actp and finishes. The one main-thread handler holds that pending forward,
 * and pause, back and destroy all clear it, so the forward never fires after the user leaves.
 */
package com.torteren.app.updater.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torteren.app.updater.R;

import app.ui.callbacks.SplashErrorListener;
import app.ui.callbacks.SplashResponseListener;
import app.updater.core.main.util.AdConfig;
import app.updater.core.main.util.DatabaseHelper;

public class Splashp extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;
    public DatabaseHelper dbHelper;
    /**
     * Holds only the delayed forward to Start_Actp, so clearing it with a null token cancels
     * exactly that forward.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the queued forward so Start_Actp is not opened after the user backs out.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splashhp);
        this.dbHelper = new DatabaseHelper(this);
        // Runs synchronously before the request is queued, so the AdConfig fields are already
        // filled when the request starts.
        loadAdConfig();
        // Sets up the request queue and starts its cache and network threads
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringBuilder sb = new StringBuilder();
        // Builds a lookup string: ten symbols followed by 160 characters with codes 161 to 320.
        String str = ")(*&^%$#~!";
        for (int i2 = 1; i2 <= 160; i2++) {
            StringBuilder next = new StringBuilder().append(str);
            next.append((char) (i2 + 160));
            str = next.toString();
        }
        String str2 = "";
        // For each of the 46 positions, the index of one literal character inside str selects one
        // character of the alphabet string. A character missing from str gives -1 and makes
        // substring throw.
        for (int i4 = 0; i4 <= 45; i4++) {
            str2 = str2 + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz@:/.=?_".substring(str.indexOf("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00c8\u00bb\u00c6\u00d3\u00ce\u00c3\u00cb\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00c7\u00bf\u00cc\u00c1\u00bf\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9".substring(i4, i4 + 1).charAt(0)), str.indexOf("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00c8\u00bb\u00c6\u00d3\u00ce\u00c3\u00cb\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00c7\u00bf\u00cc\u00c1\u00bf\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9".substring(i4, i4 + 1).charAt(0)) + 1);
        }
        sb.append(str2);
        // The package name is appended to the end of the assembled URL.
        sb.append(getPackageName());
        // A POST with no overridden body. Success goes to SplashResponseListener and failure to
        // SplashErrorListener.
        Request<String> request = new StringRequest(Request.Method.POST, sb.toString(), new SplashResponseListener(this), new SplashErrorListener(this));
        queue.add(request);
    }

    public final void loadAdConfig() {
        // Reads 50 columns by position, so the table needs at least 50 columns or getString
        // throws. Each row overwrites the same static fields, so with several rows the last one
        // wins. With no rows, every AdConfig field keeps its previous value.
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from adview", null);
        while (cursor.moveToNext()) {
            AdConfig.adviewColumn0 = cursor.getString(0);
            AdConfig.adviewColumn1 = cursor.getString(1);
            AdConfig.adviewColumn2 = cursor.getString(2);
            AdConfig.adviewColumn3 = cursor.getString(3);
            AdConfig.adviewColumn4 = cursor.getString(4);
            AdConfig.adviewColumn5 = cursor.getString(5);
            AdConfig.adviewColumn6 = cursor.getString(6);
            AdConfig.adviewColumn7 = cursor.getString(7);
            AdConfig.adviewColumn8 = cursor.getString(8);
            AdConfig.adviewColumn9 = cursor.getString(9);
            AdConfig.adviewColumn10 = cursor.getString(10);
            AdConfig.adviewColumn11 = cursor.getString(11);
            // Column 12 feeds the native ad placement id that Start_Actp uses for its Facebook
            // ads.
            AdConfig.nativeAdPlacementId = cursor.getString(12);
            AdConfig.adviewColumn13 = cursor.getString(13);
            // Column 14 is stored here, but Start_Actp overwrites this field in its onCreate.
            AdConfig.privacyPolicyUrl = cursor.getString(14);
            AdConfig.adviewColumn15 = cursor.getString(15);
            AdConfig.adviewColumn16 = cursor.getString(16);
            AdConfig.adviewColumn17 = cursor.getString(17);
            AdConfig.adviewColumn18 = cursor.getString(18);
            AdConfig.adviewColumn19 = cursor.getString(19);
            AdConfig.adviewColumn20 = cursor.getString(20);
            AdConfig.adviewColumn21 = cursor.getString(21);
            AdConfig.adviewColumn22 = cursor.getString(22);
            AdConfig.adviewColumn23 = cursor.getString(23);
            AdConfig.adviewColumn24 = cursor.getString(24);
            AdConfig.adviewColumn25 = cursor.getString(25);
            AdConfig.adviewColumn26 = cursor.getString(26);
            AdConfig.adviewColumn27 = cursor.getString(27);
            AdConfig.adviewColumn28 = cursor.getString(28);
            AdConfig.adviewColumn29 = cursor.getString(29);
            AdConfig.adviewColumn30 = cursor.getString(30);
            AdConfig.adviewColumn31 = cursor.getString(31);
            AdConfig.adviewColumn32 = cursor.getString(32);
            AdConfig.adviewColumn33 = cursor.getString(33);
            AdConfig.adviewColumn34 = cursor.getString(34);
            AdConfig.adviewColumn35 = cursor.getString(35);
            AdConfig.adviewColumn36 = cursor.getString(36);
            AdConfig.adviewColumn37 = cursor.getString(37);
            AdConfig.adviewColumn38 = cursor.getString(38);
            AdConfig.adviewColumn39 = cursor.getString(39);
            AdConfig.adviewColumn40 = cursor.getString(40);
            AdConfig.adviewColumn41 = cursor.getString(41);
            AdConfig.adviewColumn42 = cursor.getString(42);
            AdConfig.adviewColumn43 = cursor.getString(43);
            AdConfig.adviewColumn44 = cursor.getString(44);
            AdConfig.adviewColumn45 = cursor.getString(45);
            AdConfig.adviewColumn46 = cursor.getString(46);
            AdConfig.adviewColumn47 = cursor.getString(47);
            AdConfig.adviewColumn48 = cursor.getString(48);
            AdConfig.adviewColumn49 = cursor.getString(49);
        }
        cursor.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending forward so it cannot start Start_Actp from a destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the forward. The matching onResume posts a new one with the full delay.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each resume schedules a new forward 3000 ms later. Because onPause clears it, coming back
     * restarts the full delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.handler.postDelayed(new Runnable() {
            @Override 
            public void run() {
                // Finishing right after starting Start_Actp keeps the splash screen out of the
                // back stack.
                Splashp.this.startActivity(new Intent(Splashp.this, Start_Actp.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                Splashp.this.finish();
            }
        }, 3000);
    }
}
