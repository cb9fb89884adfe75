/*
 * Writes the driver location reply to the debug log and does nothing else with it; the reply is
 * neither parsed nor broadcast.
 */
package com.melratro.smartriders.services;

import android.util.Log;

import com.android.volley.Response;

class UpdateLocationResponseListener implements Response.Listener<String> {
    final DriverLocationUpdateTask task;
    UpdateLocationResponseListener(DriverLocationUpdateTask task) {
        super();
        this.task = task;
    }


    public void logResponse(String response) {
        Log.d("Tag", response.toString());
    }

    @Override
    public void onResponse(String response) {
        logResponse(response);
    }

}
