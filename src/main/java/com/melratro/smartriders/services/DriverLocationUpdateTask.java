/*
 * Timer job that, on each run, posts the driver's current position to the location endpoint
 * through the shared RequestManager. The request reads its form fields from the service when it is
 * sent, and the two listeners only log the outcome.
 */
package com.melratro.smartriders.services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.melratro.smartriders.api.RequestManager;

import java.util.TimerTask;

class DriverLocationUpdateTask extends TimerTask {
    final UpdateDriverLocationService service;

    DriverLocationUpdateTask(UpdateDriverLocationService serviceParam) {
        this.service = serviceParam;
    }

    private void sendLocationUpdate() {

        String url = "http://api.example/services/location.asmx/updatedrivercurrentlocation";

        UpdateDriverLocationRequest updateDriverLocationRequest = new UpdateDriverLocationRequest(this, Request.Method.POST, url, new UpdateLocationResponseListener(this), new UpdateLocationErrorListener(this));
        // The first try times out after 10 s. One retry follows, and with a multiplier of 1.0
        // Volley doubles that retry's timeout to 20 s.
        updateDriverLocationRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestManager.getInstance().sendRequestSilently(updateDriverLocationRequest, this.service);
    }

    public void run() {
        sendLocationUpdate();
    }
}
