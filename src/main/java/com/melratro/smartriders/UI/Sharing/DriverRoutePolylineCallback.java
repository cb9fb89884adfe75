/*
 * Draws a computed route on the notification screen's map as a blue polyline 10 pixels wide,
 * replacing any route drawn before.
 */
package com.melratro.smartriders.UI.Sharing;

import android.graphics.Color;

import com.melratro.smartriders.b.OnRouteListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

class DriverRoutePolylineCallback  implements OnRouteListener{
    final SharingDriverNotificationActivity activity;

    DriverRoutePolylineCallback(SharingDriverNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRouteReady(ArrayList<LatLng> data) {
        PolylineOptions options = new PolylineOptions().width(10).color(Color.BLUE);
        for (int i = 0; i < data.size(); i++) {
            options.add(data.get(i));
        }

        // Removing the previous polyline first keeps only one route on the map; the null check
        // covers the case where no line has been drawn.
        if(activity.routePolyline!=null){
            activity.routePolyline.remove();
        }
        activity.routePolyline = activity.map.addPolyline(options);

    }
}
