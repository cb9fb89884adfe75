package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DriverLocationPollRequest extends StringRequest {
    final DriverLocationPollTask pollTask;

    DriverLocationPollRequest(DriverLocationPollTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.pollTask = task;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("driverid", String.valueOf(this.pollTask.service.userId));
        return params;
    }

}
