/*
 * A process-wide singleton: getInstance builds it on the first call. The constructor subscribes it
 * to each provider the device has, with no minimum time or distance, so every fix from either
 * source overwrites lastLocation. The updates are delivered on the main looper and are never
 * removed. Readers call getLastKnownLocation, which prefers the latest pushed fix and otherwise
 * asks the LocationManager without storing the answer.
 */
package com.melratro.smartriders.d;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's live position. Created once (first at the splash), it listens to the GPS and the
 * network providers for as long as the process lives; the newest fix is kept for every caller.
 */
public class LocationProvider implements LocationListener {

    /**
     * The order sets priority: GPS is subscribed and asked first.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static LocationProvider instance;

    private final LocationManager locationManager;
    /**
     * Volatile because onLocationChanged writes it on the main thread, while getLastKnownLocation
     * may read it from another thread.
     */
    private volatile Location lastLocation;

    private LocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            try {
                // requestLocationUpdates throws IllegalArgumentException for a provider the device
                // lacks, so each provider is checked first.
                if (locationManager.getAllProviders().contains(provider)) {
                    // Updates arrive on the main looper, whichever thread created the provider.
                    locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // Without permission this provider gets no subscription, and the constructor does
                // not run again for the same instance.
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot build two instances. The instance is
     * built from the application context.
     */
    public static synchronized LocationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The newest fix received, or else the providers' own last known fix (GPS first); null when
     * there is none yet.
     */
    public Location getLastKnownLocation() {
        // The fallback fix is returned but not saved, so each call asks the providers again until
        // a real update arrives. A provider the device lacks throws IllegalArgumentException,
        // which is caught and skipped.
        if (lastLocation == null) {
            for (String provider : PROVIDERS) {
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        return location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when a pushed fix exists, or when neither provider had a fix; in that case the
        // value is null.
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
