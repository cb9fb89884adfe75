/*
 * Volley string request that accepts one ride request. Volley calls getParams while building the
 * body, and it returns form fields taken from the notification data plus the signed-in driver's
 * id.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

import java.util.HashMap;
import java.util.Map;

/**
 * POST for accepting a ride request.
 */
class AcceptRideRequest extends StringRequest {
    /**
     * Used only as the Context for DataHelper when the driver id is read.
     */
    final DriverMapJourneyActivity activity;
    final DriverRideRequestNotificationData rideRequest;

    AcceptRideRequest(DriverMapJourneyActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, DriverRideRequestNotificationData rideRequest) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.rideRequest = rideRequest;
    }

    @Override
    protected Map<String, String> getParams() {
        // Read at send time. rideRequest and its customer must be non-null and a user must be
        // stored, otherwise building the body throws.
        HashMap<String, String> params = new HashMap<>();
        params.put("searchid", String.valueOf(rideRequest.getSearchId()));
        params.put("customerid", String.valueOf(rideRequest.getCustomer().getUserId()));
        params.put("driverid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        params.put("requestsearchid", rideRequest.getRequestSearchId());
        return params;
    }
}
