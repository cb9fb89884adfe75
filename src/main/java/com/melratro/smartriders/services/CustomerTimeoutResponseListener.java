/*
 * Success handler for customer timeout requests; it only writes the raw response body to the debug
 * log and changes no state.
 */
package com.melratro.smartriders.services;

import android.util.Log;

import com.android.volley.Response;

class CustomerTimeoutResponseListener implements Response.Listener<String> {
    final CustomerTimeoutService service;

    CustomerTimeoutResponseListener(CustomerTimeoutService customerTimeoutService) {
        service = customerTimeoutService;
    }

    @Override
    public void onResponse(String response) {
        logResponse(response);
    }

    public void logResponse(String response) {
        Log.d("Tag", response.toString());
    }

}
