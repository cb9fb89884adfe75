package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CustomerTimeoutRequest extends StringRequest {

    final CustomerTimeoutService service;
    final String searchId;

    CustomerTimeoutRequest(CustomerTimeoutService customerTimeoutService, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String searchId) {
        super(method, url, responseListener, errorListener);
        service = customerTimeoutService;
        this.searchId = searchId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("searchid", searchId);
        return params;
    }

}
