package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Plain string request that keeps the activity reference and adds no parameters or headers.
 */
class RateCardRequest extends StringRequest {
    final RateCardActivity activity;

    RateCardRequest(RateCardActivity rateCardActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = rateCardActivity;
    }
}
