/*
 * Callback that receives a route as an ordered list of map points.
 */
package com.melratro.smartriders.b;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface OnRouteListener
{
    void onRouteReady(ArrayList<LatLng> route);
}
