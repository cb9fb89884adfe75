/*
 * Runs as an AsyncTask. doInBackground reads five string entries from the first map passed to
 * execute, turns four of them into start and finish points, and asks DirectionsApi to fetch the
 * route document and parse it into points. onPostExecute then passes that list to the listener.
 * The listener is the only state kept between the two steps.
 */
package com.melratro.smartriders.b;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fetches the route between the two points of the map in the background and hands it to the
 * listener on the main thread. A failed fetch or parse gives an empty route.
 */
public class DirectionsTask extends AsyncTask<Map<String, String>, Integer, ArrayList<LatLng>> {

    final OnRouteListener listener;

    public DirectionsTask(Context context, OnRouteListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
        // Only the first map is read; any further maps given to execute are ignored.
        Map<String, String> fields = params[0];
        DirectionsApi api = new DirectionsApi();
        try {
            // A missing coordinate makes parseDouble throw NullPointerException, and text like
            // "abc" makes it throw NumberFormatException; either way the catch below returns an
            // empty list instead of a route.
            LatLng start = new LatLng(Double.parseDouble(fields.get("user_current_lat")), Double.parseDouble(fields.get("user_current_long")));
            LatLng finish = new LatLng(Double.parseDouble(fields.get("destination_lat")), Double.parseDouble(fields.get("destination_long")));
            // The directions_mode entry goes to fetchRouteDocument as it is, null included when
            // the key is absent.
            return api.parseRoute(api.fetchRouteDocument(start, finish, fields.get("directions_mode")));
        } catch (Exception e) {
            return new ArrayList<LatLng>();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<LatLng> route) {
        listener.onRouteReady(route);
    }
}
