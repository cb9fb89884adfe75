/*
 * Turns a Volley string reply into a local broadcast of available drivers. Volley calls
 * onResponse, which hands off to handleResponse. The reply is parsed as an ApiResponse, and its
 * data is sent only when the code is 200. A non-200 code or a JSON parse failure sends the same
 * broadcast action with an empty string instead.
 */
package com.melratro.smartriders.services;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;

import org.json.JSONException;

class CustomerLocationResponseListener implements Response.Listener<String> {
    /**
     * The service field of this task is the Context used to get the LocalBroadcastManager.
     */
    final CustomerLocationUpdateTask task;

    CustomerLocationResponseListener(CustomerLocationUpdateTask task) {
        this.task = task;
    }

    public void handleResponse(final String response) {
        Log.d("Tag", response.toString());

        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (apiResponse.getCode() == 200) {
                Intent drivers = new Intent("RECEIVER_AVAILABLE_DRIVER_LOCATION_UPDATE");
                drivers.putExtra("AVAILABLE-DRIVER-LIST", apiResponse.getData());
                LocalBroadcastManager.getInstance(task.service).sendBroadcast(drivers);
            } else {
                // A non-200 code still sends a broadcast, with an empty string as the list.
                Intent drivers = new Intent("RECEIVER_AVAILABLE_DRIVER_LOCATION_UPDATE");
                drivers.putExtra("AVAILABLE-DRIVER-LIST", "");
                LocalBroadcastManager.getInstance(task.service).sendBroadcast(drivers);
            }

        } catch (JSONException e) {

            // A reply that fails to parse is handled like a non-200 code.
            Intent drivers = new Intent("RECEIVER_AVAILABLE_DRIVER_LOCATION_UPDATE");
            drivers.putExtra("AVAILABLE-DRIVER-LIST", "");
            LocalBroadcastManager.getInstance(task.service).sendBroadcast(drivers);

        }
    }

    @Override
    public void onResponse(String response) {

        handleResponse(response);
    }

}
