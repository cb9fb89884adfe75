package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * POST for starting the journey of the accepted request.
 */
class StartJourneyRequest extends StringRequest {
    final DriverMapJourneyActivity activity;

    StartJourneyRequest(DriverMapJourneyActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("searchid", String.valueOf(activity.rideRequest.getSearchId()));
        params.put("customerid", String.valueOf(activity.rideRequest.getCustomer().getUserId()));
        params.put("driverid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        params.put("requestsearchid", activity.rideRequest.getRequestSearchId());
        return params;
    }
}
