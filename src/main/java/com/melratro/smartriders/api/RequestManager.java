/*
 * Holds one Volley request queue behind an eagerly created singleton. initialize must run with a
 * Context before any send, because both send methods add to that queue after a connectivity check.
 */
package com.melratro.smartriders.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melratro.smartriders.d.AppUtils;

public class RequestManager {
	
	private static RequestManager instance = new RequestManager();
	RequestQueue queue;
	
	private RequestManager() {}
	
	public static RequestManager getInstance() {
		return instance;
	}
	
	public void initialize(Context context) {
		queue = Volley.newRequestQueue(context);
	}

	/**
	 * When offline, shows a connection dialog and returns false without queuing. Callers use false
	 * to dismiss their own progress dialog.
	 */
	public boolean sendRequest(StringRequest stringRequest, Context context) {

		if(!AppUtils.isNetworkAvailable(context)) {
			AppUtils.showErrorDialog(context, "Connection Error", "No network available \n Please check your internet connection", null, null);
			return false;
		}

        int socketTimeout = 1000 * 60 * 2;//2 minutes
        // The timeout is 120000 ms with one retry. Volley adds timeout × multiplier on each retry,
        // so the retry gets 240000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 
                1,  
                1.0F);
        stringRequest.setRetryPolicy(policy);

		queue.add(stringRequest);
		return true;
	}

	public boolean sendRequestSilently(StringRequest stringRequest, Context context) {

		if(!AppUtils.isNetworkAvailable(context)) {
			return false;
		}

		int socketTimeout = 1000 * 60 * 2;//2 minutes
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				1,
				1.0F);
		stringRequest.setRetryPolicy(policy);

		queue.add(stringRequest);
		return true;
	}
}
