package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerLocationErrorListener implements Response.ErrorListener {
	final CustomerLocationUpdateTask task;

	CustomerLocationErrorListener(CustomerLocationUpdateTask task) {
        this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
