/*
 * Tracks travelled distance from LocationProvider positions, keeping the total as a decimal string
 * under LAST_KM in the same preferences file as DistanceService. Every 5 s a LocationPollTask
 * calls updateDistance, which adds the gap between the saved point and the new one. The first
 * non-null fix only becomes the start point, and stopping saves the final point and resets the
 * total.
 */
package com.melratro.smartriders.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.melratro.smartriders.d.LocationProvider;

import java.util.Timer;

public class LocationService extends Service {
    /**
     * null until the first fix; it decides whether updateDistance adds distance or only records
     * the starting point.
     */
    private Location lastLocation;
    private double totalDistance = 0;

    private static SharedPreferences preferences = null;

    private LocationPollTask pollTask;
    private Timer timer;

    public static boolean isRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        isRunning = true;
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        Log.v("STOP_SERVICE", "DONE");
        stopTracking();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences("DISTANCE-CALCULATION-STORAGE", Context.MODE_PRIVATE);
        }

        // Every start, a redelivered one included, resets the stored total to 0, so distance from
        // an earlier run is not carried over.
        saveDistance(0);
        // Replaces any earlier schedule so a repeated start does not run two timers.
        if (timer != null) {
            timer.cancel();
        }
        pollTask = new LocationPollTask(this);
        timer = new Timer();

        timer.scheduleAtFixedRate(pollTask, 0, 5 * 1000);


        return START_REDELIVER_INTENT;
    }

    private void stopTracking() {
        lastLocation = LocationProvider.getInstance(this).getLastKnownLocation();
        saveLocation(lastLocation);
        saveDistance(0);
        totalDistance = 0;
        if (pollTask != null) {
            pollTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public Location getSavedLocation() {
        String latitude = preferences.getString("LAST_LATITUDE", "0");
        String longitude = preferences.getString("LAST_LONGITUDE", "0");

        Location location = new Location("");

        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));

        return location;
    }

    public void saveDistance(double newDistance) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LAST_KM", String.valueOf(newDistance));
        editor.commit();

    }

    public void updateDistance(Location newLocation) {
        if (lastLocation != null) {
            // Distance is measured from the persisted point, not lastLocation, and distanceTo
            // gives metres. E.g. stored "1200.0" plus a 40 m gap saves "1240.0".
            totalDistance = getSavedLocation().distanceTo(newLocation) + getSavedDistance();
            lastLocation = newLocation;
            saveLocation(lastLocation);
            saveDistance(totalDistance);
        } else if (newLocation != null) {
            // The first fix is where this run starts.
            lastLocation = newLocation;
            saveLocation(lastLocation);
        }
    }

    public double getSavedDistance() {
        // An absent key reads as "0", and an unparseable string is logged and also gives 0.
        String result = preferences.getString("LAST_KM", "0");

        double distance = 0;
        try {
            distance = Double.parseDouble(result);
        } catch (Exception e) {
            Log.i("********************", e.toString());
        }

        return distance;
    }

    public void saveLocation(Location location) {
        // Zero coordinates count as invalid and leave the previous point saved.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LAST_LATITUDE", String.valueOf(location.getLatitude()));
        editor.putString("LAST_LONGITUDE", String.valueOf(location.getLongitude()));
        editor.commit();
    }
}
