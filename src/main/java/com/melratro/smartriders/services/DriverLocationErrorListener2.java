package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DriverLocationErrorListener2 implements Response.ErrorListener {
	final CustomerLocationUpdateTask service;

	DriverLocationErrorListener2(CustomerLocationUpdateTask task) {
        this.service = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
