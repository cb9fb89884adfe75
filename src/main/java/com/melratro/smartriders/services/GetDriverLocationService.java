/*
 * Started service that polls the driver's location every 5 s with DriverLocationPollTask; results
 * arrive as local broadcasts from the response listener.
 */
package com.melratro.smartriders.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class GetDriverLocationService extends Service {
    Timer timer;
    int userId;
    private int interval = 5000; // 5 Second
    /**
     * Static flag set on each start and cleared in onDestroy.
     */
    private static boolean isRunning;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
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
        userId = intent.getIntExtra("user_id", 0);
        isRunning = true;

        // A repeated start cancels the old timer first, so one polling schedule runs per instance.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        timer.scheduleAtFixedRate(new DriverLocationPollTask(this), 0, interval);// 5
        // secs
        return Service.START_REDELIVER_INTENT;
    }
}
