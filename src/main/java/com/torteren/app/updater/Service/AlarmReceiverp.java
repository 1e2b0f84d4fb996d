/*
 * Starts UpdateCheckService for every broadcast it receives, whatever the intent's action, so the
 * check runs in that service rather than in onReceive.
 */
package com.torteren.app.updater.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.service.UpdateCheckService;

/**
 * Receives the daily reminder alarm and starts the update check.
 */
public class AlarmReceiverp extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, UpdateCheckService.class));
    }
}
