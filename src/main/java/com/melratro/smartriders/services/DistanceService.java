/*
 * Accumulates journey distance by sampling the fused location every 5 s and summing straight-line
 * gaps between consecutive samples. State lives in the private "DISTANCE-CALCULATION-STORAGE"
 * preferences, which LocationService also uses: the last point as two string coordinates and the
 * running total in metres as double bits in a long. onStartCommand clears the saved point before
 * tracking, and stopping saves the final point and resets the total.
 */
package com.melratro.smartriders.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Timer;

public class DistanceService extends Service {
    Timer timer;
    private int interval = 5000;
    /**
     * Static so isRunning() answers without an instance; set in onStartCommand and cleared in
     * onDestroy.
     */
    private static boolean isRunning;
    private DistanceUpdateTask updateTask;

    private GoogleApiClient apiClient;

    /**
     * Opened by whichever of getLastDistance or onStartCommand runs first; the instance methods
     * assume it is already set.
     */
    private static SharedPreferences preferences = null;

    public static double getLastDistance(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("DISTANCE-CALCULATION-STORAGE", Context.MODE_PRIVATE);
        }
        // The total is stored as a double's bits in a long, and the default is 0.0's bits, so an
        // absent key reads as 0 m. E.g. 2500 m returns 2.5.
        double mts = Double.longBitsToDouble(preferences.getLong("LAST_MT", Double.doubleToLongBits(0)));
        return mts / 1000;//convert to km
    }

    public static boolean isRunning() {
        return isRunning;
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
        Log.v("STOP_SERVICE", "DONE");
        // stopTracking reads the last location through apiClient, so it has to run before
        // disconnect.
        stopTracking();
        apiClient.disconnect();
    }

    private void connectClient() {
        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(new DistanceConnectionCallbacks(this))
                .addOnConnectionFailedListener(new DistanceConnectionFailedListener(this)).build();
        apiClient.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences("DISTANCE-CALCULATION-STORAGE", Context.MODE_PRIVATE);

        }
        // The point saved when the previous journey stopped is not where this one starts.
        preferences.edit().remove("LAST_LATITUDE").remove("LAST_LONGITUDE").commit();

        connectClient();
        isRunning = true;

        timer = new Timer();
        updateTask = new DistanceUpdateTask(this);

        timer.scheduleAtFixedRate(new DistanceUpdateTask(this), 0, interval);// 5
        // secs

        return Service.START_REDELIVER_INTENT;
    }

    private void stopTracking() {
        Location lastLocation = getLastLocation();
        if (lastLocation != null) {
            saveLocation(lastLocation);
        }
        // Resetting to zero means getLastDistance returns 0 once tracking has stopped.
        saveDistance(0);
        if (updateTask != null) {
            updateTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public void reconnect() {
        apiClient.connect();
    }

    public void saveDistance(double newDistance) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("LAST_MT", Double.doubleToRawLongBits(newDistance));
        editor.commit();

    }

    public void saveLocation(Location location) {
        // A coordinate of exactly 0 counts as an invalid fix and leaves the saved point unchanged.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LAST_LATITUDE", String.valueOf(location.getLatitude()));
        editor.putString("LAST_LONGITUDE", String.valueOf(location.getLongitude()));
        editor.commit();
    }


    public Location getLastLocation() {
        return LocationServices.FusedLocationApi.getLastLocation(apiClient);
    }

    public void updateDistance(Location newLocation) {
        if (getSavedLocation() != null && newLocation != null) {
            //prevent weird states where lat & lng are 0, convert to 0 mts distance instead
            //find difference between last saved & now
            double oldNew = getSavedLocation().distanceTo(newLocation);
            // A zero coordinate on either side, including the 0/0 that getSavedLocation returns
            // when nothing is saved, counts as no movement. E.g. after onStartCommand clears the
            // point, the first sample adds 0 m and only becomes the saved point.
            if (getSavedLocation().getLatitude() == 0 || getSavedLocation().getLongitude() == 0 || newLocation.getLatitude() == 0 || newLocation.getLongitude() == 0) {
                oldNew = 0;
            }
            // distanceTo gives metres, so the total stays in metres: a saved 1200 m plus a 35 m
            // gap stores 1235.
            double total = oldNew + getSavedDistance();
            saveLocation(newLocation);
            saveDistance(total);
        }
    }

    public Location getSavedLocation() {
        // Missing keys default to "0", so this never returns null; callers spot the unset case by
        // zero coordinates.
        String latitude = preferences.getString("LAST_LATITUDE", "0");
        String longitude = preferences.getString("LAST_LONGITUDE", "0");

        Location location = new Location("");

        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));

        return location;
    }

    public double getSavedDistance() {
        return Double.longBitsToDouble(preferences.getLong("LAST_MT", Double.doubleToLongBits(0)));
    }



}
