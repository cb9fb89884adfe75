package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerTimeoutErrorListener implements Response.ErrorListener {
    final CustomerTimeoutService service;
    final String message;

    CustomerTimeoutErrorListener(CustomerTimeoutService customerTimeoutService, String searchId) {
        super();
        service = customerTimeoutService;
        this.message = searchId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.sendTimeoutRequest(message);
    }

}
