/*
 * Gives a position from Android's LocationManager using a caller's Context. The constructor runs
 * requestLocation, which checks the providers, registers this object for updates and seeds
 * lastLocation from the last known fix, preferring the network provider and falling back to GPS.
 * onLocationChanged then replaces lastLocation, which the getters read.
 */
package com.melratro.smartriders.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GpsLocationService extends Service implements LocationListener {

    /**
     * All system service lookups go through this context rather than the service's own.
     */
    private final Context context;
    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for location availability
    boolean locationAvailable = false;

    // Location and Co-ordinates
    Location lastLocation;
    /**
     * Cached coordinates; they stay 0.0 until a fix is seen and keep earlier values when a later
     * lookup finds none.
     */
    double latitude;
    double longitude;

    protected LocationManager locationManager;

    public GpsLocationService(Context context) {
        this.context = context;
        requestLocation();
    }


    public Location requestLocation() {
        //---------getting location-----------
        try {

            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);

            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off nothing is registered, locationAvailable stays false and the
            // previously stored location is returned.
            if (!gpsEnabled && !networkEnabled) {
            } else {

                // Set once a provider is enabled, even if no fix is known yet.
                this.locationAvailable = true;

                // If network enabled, get latitude/longitude using network provider
                if (networkEnabled) {
                    // Updates come at most every 60 000 ms or after 10 m of movement and go to
                    // onLocationChanged.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000 * 60,
                            10, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }

                }

                // If GPS enabled, get latitude/longitude using GPS Services


                if (gpsEnabled) {
                    // GPS is only used when the network provider gave no last known fix, so any
                    // network fix wins.
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                1000 * 60,
                                10, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as a SecurityException without location permission, is printed and
            // the stored location, possibly null, is returned.
            e.printStackTrace();
        }

        return lastLocation;
    }


    public double getLatitude() {
        // Refreshes the cache from the latest fix, so an onLocationChanged update shows up here.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the Location is kept; the coordinate fields update lazily through the getters.
        lastLocation = location;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
