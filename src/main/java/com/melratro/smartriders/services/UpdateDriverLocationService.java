/*
 * Started service that runs a DriverLocationUpdateTask every 5 s, holding the user id, service
 * type and vehicle type read from the start intent.
 */
package com.melratro.smartriders.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class UpdateDriverLocationService extends Service {
    Timer timer;
    int userId;
    private int serviceType;
    private int vehicleType;
    private int interval = 5000; // 5 Second
    private static boolean isRunning = false;

    public static boolean isRunning() {
        return isRunning;
    }

    public UpdateDriverLocationService() {
        // Marks the service running from construction; onStartCommand sets it again and onDestroy
        // clears it.
        isRunning = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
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

        timer.scheduleAtFixedRate(new DriverLocationUpdateTask(this), 0, interval);
        return Service.START_REDELIVER_INTENT;
    }
}
