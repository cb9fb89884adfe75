/*
 * Turns a sharing location reply into a broadcast of the driver list. Data is forwarded only when
 * the API envelope has code 200 and ErrorMessage also reports success. Every other outcome,
 * including a reply that fails JSON parsing, broadcasts an empty string, which the receiver turns
 * into a null vehicle list.
 */
package com.melratro.smartriders.services.Sharing;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.api.ErrorMessage;

import org.json.JSONException;

class SharingLocationResponseListener implements Response.Listener<String> {
    final SharingLocationUpdateTask task;

    SharingLocationResponseListener(SharingLocationUpdateTask task) {
        this.task = task;
    }

    public void handleResponse(final String response) {
        Log.d("Tag", response.toString());

        // Built from the same raw reply as ApiResponse below; its parseResponse result is the
        // second gate on forwarding data.
        ErrorMessage message = new ErrorMessage(response, 1003);
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            // A non-200 code skips the ErrorMessage check entirely.
            if (apiResponse.getCode() == 200) {
                boolean success = message.parseResponse();
                if (success) {
                    Intent sharingDrivers = new Intent("RECEIVER_SHARING_AVAILABLE_DRIVER_LOCATION_UPDATE");
                    // The payload travels as the extra that the receiver reads with getStringExtra
                    // and parses as a JSON object.
                    sharingDrivers.putExtra("AVAILABLE-SHARING-DRIVER-LIST", apiResponse.getData());
                    LocalBroadcastManager.getInstance(this.task.service).sendBroadcast(sharingDrivers);
                } else {
                    Intent sharingDrivers = new Intent("RECEIVER_SHARING_AVAILABLE_DRIVER_LOCATION_UPDATE");
                    sharingDrivers.putExtra("AVAILABLE-SHARING-DRIVER-LIST", "");
                    LocalBroadcastManager.getInstance(this.task.service).sendBroadcast(sharingDrivers);
                }

            } else {
                Intent sharingDrivers = new Intent("RECEIVER_SHARING_AVAILABLE_DRIVER_LOCATION_UPDATE");
                sharingDrivers.putExtra("AVAILABLE-SHARING-DRIVER-LIST", "");
                LocalBroadcastManager.getInstance(this.task.service).sendBroadcast(sharingDrivers);
            }

        } catch (JSONException e) {

            // A malformed reply is reported the same way as a rejected one.
            Intent sharingDrivers = new Intent("RECEIVER_SHARING_AVAILABLE_DRIVER_LOCATION_UPDATE");
            sharingDrivers.putExtra("AVAILABLE-SHARING-DRIVER-LIST", "");
            LocalBroadcastManager.getInstance(this.task.service).sendBroadcast(sharingDrivers);

        }
    }

    @Override
    public void onResponse(String response) {

        // Delegates so that handleResponse can also be called directly with a raw reply.
        handleResponse(response);
    }
}
