/*
 * Started service that uploads the customer's position every 5 s while running. Positions arrive
 * as local broadcasts with action LOCATION_UPDATES_SR_ACTION, which CustomerLocationReceiver
 * writes into latitude and longitude; CustomerLocationUpdateTask works from this instance on each
 * timer tick.
 */
package com.melratro.smartriders.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Timer;

public class UpdateCustomerLocationService extends Service {

    Timer timer;
    int userId;
    int serviceType;
    int vehicleType;
    double latitude;
    double longitude;
    private int interval = 5000; // 5 Second
    private static boolean isRunning = false;

    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * isRunning is also set here, so it is true from construction, before onStartCommand runs.
     */
    public UpdateCustomerLocationService() {
        isRunning = true;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    private BroadcastReceiver locationReceiver=new CustomerLocationReceiver(this);

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onStartCommand, so location broadcasts stop reaching
        // this instance once it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        timer.cancel();
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Missing extras default to 0.
        userId = intent.getIntExtra("user_id", 0);
        serviceType = intent.getIntExtra("service_type", 0);
        vehicleType = intent.getIntExtra("vehicle_type", 0);

        isRunning = true;

        timer = new Timer();

        timer.scheduleAtFixedRate(new CustomerLocationUpdateTask(this), 0, interval);// 5
        // secs
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(locationReceiver, new IntentFilter("LOCATION_UPDATES_SR_ACTION"));
        return Service.START_REDELIVER_INTENT;
    }
}
