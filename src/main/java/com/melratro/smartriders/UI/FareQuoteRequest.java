/*
 * Volley string request whose form body carries the source and destination addresses and the
 * chosen driver's user id, all read from FareQuoteActivity when Volley builds the body.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FareQuoteRequest extends StringRequest {
  final FareQuoteActivity activity;

  FareQuoteRequest(FareQuoteActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.activity = activity;
  }

  @Override protected Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>();
    params.put("sourceaddress", activity.sourceLocation);
    params.put("destinationaddress", activity.destinationLocation);
    // availableDriver must be set before the request is sent, or building the body fails.
    params.put("driverid", String.valueOf(activity.availableDriver.getUserId()));
    return params;
  }
}
