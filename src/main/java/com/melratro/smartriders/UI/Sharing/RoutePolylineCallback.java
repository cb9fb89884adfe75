/*
 * Draws a computed route on the sharing driver fragment's map as a blue polyline 10 pixels wide.
 */
package com.melratro.smartriders.UI.Sharing;

import android.graphics.Color;

import com.melratro.smartriders.b.OnRouteListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

class RoutePolylineCallback implements OnRouteListener{
    final SharingDriverFragment fragment;

    RoutePolylineCallback(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRouteReady(ArrayList<LatLng> points) {
        PolylineOptions options = new PolylineOptions().width(10).color(Color.BLUE);
        for (int i = 0; i < points.size(); i++) {
            options.add(points.get(i));
        }
        // Removing the previous line before adding the new one keeps only the latest route on
        // screen; the null check covers the case where no line exists yet.
        if(fragment.routeLine!=null){
            fragment.routeLine.remove();
        }

        fragment.routeLine = fragment.map.addPolyline(options);
    }
}
