/*
 * Runs on the thread whose looper created it and turns each location message from the polling task
 * into a blue line segment on the map plus a text log of coordinates and distances. It reads the
 * activity's lastLocation, map and display, so those must be set before the first message arrives.
 */
package com.melratro.smartriders.UI;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DistanceTraceHandler extends Handler {

    final DistanceTraceActivity activity;
     public DistanceTraceHandler(final DistanceTraceActivity activity){
         super();
         this.activity = activity;
     }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, the value LocationPollTask posts, is handled; other messages are
        // ignored.
        switch (msg.what) {
            case 1: {

                 Location loc = msg.getData().getParcelable("Location");


                PolylineOptions options = new PolylineOptions();
                options.width (10);
                options.color( Color.BLUE);

                // The segment starts at lastLocation as it stands before addDistance and
                // trackLocation run for the new point.
                LatLng lastLatLng = new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude());
                LatLng currentLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());

                options.add(lastLatLng);
                options.add(currentLatLng);

                activity.map.addPolyline(options);


                double distance = activity.addDistance(loc);

                activity.trackLocation(loc);

                //get total distance in km
                double total = (activity.getSavedDistance() / 1000.0);

                // Up to six decimals are shown without trailing zeros; for example 1234.5 m
                // divided by 1000 prints as 1.2345.
                NumberFormat numberFormat = new DecimalFormat ("#.######");

                //display distance
                String text = activity.displayView.getText() +
                        "Lat: " + loc.getLatitude() +   "\nLng: " + loc.getLongitude() + "\n" +
                        "Distance(m): " +  distance  + "\n" +
                        "Distance(km): " + numberFormat.format(distance/1000) + "\n" +
                        "Distance(km-pref): " + numberFormat.format(total) + "\n\n";

                activity.displayView.setText(text);

                break;
            }
        }
    }
}
