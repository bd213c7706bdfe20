/*
 * Unbound, sticky Android service that on creation registers a TimeTickReceiver for the system's
 * per-minute time tick, and otherwise only logs the command extra of each start intent.
 */
package com.obnovia.lib.xxbiz.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class SyncDataService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_TIME_TICK);
        this.registerReceiver(new TimeTickReceiver(this), filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent, hence the check.
        if (intent != null && intent.getExtras() != null) {
            Log.d("SyncDataService", "start command:"
                    + intent.getExtras().getInt("command"));
        }
        return START_STICKY;
    }

}
