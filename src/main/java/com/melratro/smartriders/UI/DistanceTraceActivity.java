/*
 * Keeps a running travelled distance across app restarts by storing the last known coordinates and
 * the accumulated distance in the DISTANCE_PREF shared preferences. onCreate seeds the stored
 * point from the provider's last known location. It then starts a timer that runs a
 * LocationPollTask at once and every 5000 ms after that, until onDestroy cancels it. trackLocation
 * adds the gap between the stored point and each new fix to the stored total and saves both, so
 * between polls the real state lives in the preferences, not the fields.
 */
package com.melratro.smartriders.UI;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.d.LocationProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.util.Timer;

public class DistanceTraceActivity extends AppCompatActivity {

    TextView displayView;
    DistanceTraceHandler locationTracker = new DistanceTraceHandler(this);
    double totalDistance = 0;
    Location lastLocation;
    GoogleMap map;
    /**
     * Static and created only once, from the application context, so every instance of this
     * activity shares the same preferences.
     */
    private static SharedPreferences prefs = null;
    private Timer timer;

    private void initMap() {
        if (map == null) {
            map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
            if (map != null) {
                setupMap();
            }
        }
    }

    private void setupMap() {
        map.setMyLocationEnabled(true);
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(DistanceTraceActivity.this);
        if (errorCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(errorCode, DistanceTraceActivity.this, 10).show();
        } else {
            map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * Returns -1 while there is no starting fix. Otherwise it adds the straight-line distance from
     * the previous fix, which Location.distanceTo gives in meters, to the in-memory total and
     * moves the previous fix forward.
     */
    public double addDistance(Location newLocation) {
        if (lastLocation == null) {
            return -1;
        }
        totalDistance = totalDistance + lastLocation.distanceTo(newLocation);
        lastLocation = newLocation;
        return totalDistance;
    }

    public Location getLastLocation() {
        // With nothing saved, both coordinates default to 0, giving a point at 0,0.
        String lat = prefs.getString("LAST_LATITUDE", "0");
        String lng = prefs.getString("LAST_LONGITUDE", "0");
        Location lastLocation = new Location("");
        lastLocation.setLatitude(Double.parseDouble(lat));
        lastLocation.setLongitude(Double.parseDouble(lng));
        return lastLocation;
    }

    public void saveTotalDistance(double totalDistance) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LAST_KM", String.valueOf(totalDistance));
        editor.commit();
    }

    public double getSavedDistance() {
        String lastSavedKm = prefs.getString("LAST_KM", "0");
        double lastDistance = 0;
        try {
            // A stored value that does not parse is logged and counted as 0.
            lastDistance = Double.parseDouble(lastSavedKm);
        } catch (Exception e) {
            Log.i("********************", e.toString());
        }
        return lastDistance;
    }


    public void trackLocation(Location newLocation) {
        if (lastLocation == null) {

        } else {
            // Worked example: with 120.0 saved and the stored point 30 m from the new fix, the
            // total becomes 150.0 and the new fix becomes the stored point.
            totalDistance = getLastLocation().distanceTo(newLocation) + getSavedDistance();
            lastLocation = newLocation;
            saveLastLocation(lastLocation);
            saveTotalDistance(totalDistance);
        }
    }

    public void saveLastLocation(Location location) {
        // A fix with either coordinate exactly 0.0 is not saved, so the stored point keeps its
        // previous value.
        if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0) {
            //returning whenever lat or lng comes zero
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LAST_LATITUDE", String.valueOf(location.getLatitude()));
            editor.putString("LAST_LONGITUDE", String.valueOf(location.getLongitude()));
            editor.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_trace);
        displayView = (TextView) findViewById(R.id.display);
        if (prefs == null)
            prefs = getApplicationContext().getSharedPreferences("DISTANCE_PREF", Context.MODE_PRIVATE);
        initMap();
        lastLocation = LocationProvider.getInstance(DistanceTraceActivity.this).getLastKnownLocation();
        saveLastLocation(lastLocation);
        Button clearButton = (Button) findViewById(R.id.clearBtn);
        clearButton.setOnClickListener(new DistanceTraceClearListener(this));
        LocationPollTask locationTimerTask = new LocationPollTask(this);
        timer = new Timer();
        // Timer runs its task on its own background thread; cancelling it in onDestroy stops
        // further polls.
        timer.scheduleAtFixedRate(locationTimerTask, 0, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
