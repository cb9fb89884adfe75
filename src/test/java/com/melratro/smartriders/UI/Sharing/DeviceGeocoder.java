/*
 * Replaces Android's Geocoder under Robolectric with lookups in one static map from place name to
 * {latitude, longitude}. Reverse lookups return the closest named place and forward lookups need
 * the exact name; both answer with at most one Address, or an empty list.
 */
package com.melratro.smartriders.UI.Sharing;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device's geocoder, which asks Google's servers on a phone: here it knows the stand-in's
 * places (the nearest one for a position, a place by its name).
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    /**
     * Static, so every instance shares it; it must be assigned before any lookup runs.
     */
    static Map<String, double[]> places;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Linear scan over the map. Ties keep the place seen first, and maxResults is not used. An
        // empty map leaves nearest null, so the answer is an empty list.
        String nearest = null;
        for (String place : places.keySet()) {
            if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = place;
            }
        }
        return address(nearest);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        return address(places.containsKey(name) ? name : null);
    }

    private static double distance(String place, double latitude, double longitude) {
        // Plain distance in degrees: a place 3° north and 4° east of the point scores 5.
        return Math.hypot(places.get(place)[0] - latitude, places.get(place)[1] - longitude);
    }

    private static List<Address> address(String place) {
        List<Address> found = new ArrayList<>();
        if (place != null) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, place);
            address.setLatitude(places.get(place)[0]);
            address.setLongitude(places.get(place)[1]);
            found.add(address);
        }
        return found;
    }
}
