/*
 * Timer job that posts one location update request for the owning UpdateCustomerLocationService
 * through the shared RequestManager on every tick.
 */
package com.melratro.smartriders.services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.api.RequestManager;

import java.util.TimerTask;

class CustomerLocationUpdateTask extends TimerTask {
    final UpdateCustomerLocationService service;

    CustomerLocationUpdateTask(UpdateCustomerLocationService updateCustomerLocationService) {
        super();
        service = updateCustomerLocationService;
    }

    private void sendLocationUpdate() {
        StringRequest request = new CustomerLocationRequest(this, Request.Method.POST, "http://api.example/services/location.asmx/updatecustomercurrentlocation", new CustomerLocationResponseListener(this), new CustomerLocationErrorListener(this));
        // Each attempt waits 10 000 ms and is retried once with a backoff multiplier of 1.0, so
        // the retry also waits 10 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // The service supplies the context for sending, and the boolean result is ignored, so a
        // send that does not go out is only followed by the next tick.
        RequestManager.getInstance().sendRequestSilently(request, service);
    }

    @Override
    public void run() {
        sendLocationUpdate();
    }
}
