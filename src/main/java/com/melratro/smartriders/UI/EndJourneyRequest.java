/*
 * Volley string request that ends the journey. getParams sends the ride's ids, the signed-in
 * driver's id and the distance that DistanceService has recorded.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.services.DistanceService;

import java.util.HashMap;
import java.util.Map;

/**
 * POST for ending the journey, with the distance (km) DistanceService has recorded.
 */
class EndJourneyRequest extends StringRequest {
    final DriverMapJourneyActivity activity;

    EndJourneyRequest(DriverMapJourneyActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Every value is read when Volley builds the body, so the distance is the last one recorded at
     * send time. rideRequest and its customer must be non-null.
     */
    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("searchid", String.valueOf(activity.rideRequest.getSearchId()));
        params.put("customerid", String.valueOf(activity.rideRequest.getCustomer().getUserId()));
        params.put("driverid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        params.put("requestsearchid", activity.rideRequest.getRequestSearchId());
        // The recorded distance, sent as text in the form field distance.
        params.put("distance", String.valueOf(DistanceService.getLastDistance(activity)));
        return params;
    }
}
