/*
 * Timer job that asks the server for the driver's current location for GetDriverLocationService on
 * each tick; DriverLocationResponseListener turns the reply into a broadcast.
 */
package com.melratro.smartriders.services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.api.RequestManager;

import java.util.TimerTask;

class DriverLocationPollTask extends TimerTask {
    final GetDriverLocationService service;

    DriverLocationPollTask(GetDriverLocationService getDriverLocationService) {
        service = getDriverLocationService;
    }

    private void requestDriverLocation() {
        StringRequest request = new DriverLocationPollRequest(this, Request.Method.POST, "http://api.example/services/location.asmx/getdrivercurrentlocation", new DriverLocationResponseListener(this), new DriverLocationErrorListener(this));
        // 10 000 ms timeout with one retry and no backoff growth, so a stalled poll ends after
        // about 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestManager.getInstance().sendRequestSilently(request, service);
    }

    @Override
    public void run() {
        requestDriverLocation();
    }
}
