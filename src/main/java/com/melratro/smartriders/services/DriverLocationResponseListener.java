/*
 * Turns a successful driver location poll into a local broadcast. The body is parsed as an
 * ApiResponse, and on code 200 its data is mapped to UserLocation with Gson and sent with action
 * RECEIVER_GET_DRIVER_CURRENT_LOCATION under extra DRIVER-LOCATION.
 */
package com.melratro.smartriders.services;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.datamodels.UserLocation;
import com.google.gson.Gson;

import org.json.JSONException;

class DriverLocationResponseListener implements Response.Listener<String> {
    final DriverLocationPollTask pollTask;

    DriverLocationResponseListener(DriverLocationPollTask driverLocationPollTask) {
        pollTask = driverLocationPollTask;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        Log.d("Tag", response.toString());
        // A code other than 200 or a JSONException produces no broadcast, so receivers keep their
        // previous location.
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (apiResponse.getCode() == 200) {
                Gson gson = new Gson();
                UserLocation location = gson.fromJson(apiResponse.getData(), UserLocation.class);
                Intent intent = new Intent("RECEIVER_GET_DRIVER_CURRENT_LOCATION");
                // The service is the context, so only receivers registered in this app's process
                // get the intent.
                intent.putExtra("DRIVER-LOCATION", location);
                //send broadcast
                LocalBroadcastManager.getInstance(pollTask.service).sendBroadcast(intent);
            }
        } catch (JSONException ex) {

        }
    }

}
