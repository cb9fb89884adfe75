/*
 * Volley string request that POSTs a pickup as form fields. The fields are the search id, request
 * search id, customer id and seat count from the activity's rideRequest, plus the signed-in
 * driver's id from DataHelper.
 */
package com.melratro.smartriders.UI.Sharing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class PickupRequest extends StringRequest {
    final SharingDriverNotificationActivity activity;

    PickupRequest(SharingDriverNotificationActivity activity, int method, String url, Response.Listener<String> pickupResponseListener, Response.ErrorListener pickupErrorListener) {
        super(method, url, pickupResponseListener, pickupErrorListener);
        this.activity =activity;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String,String> params=new HashMap<>();
        params.put("searchid", String.valueOf(activity.rideRequest.getSearchId()));
        params.put("requestsearchid",activity.rideRequest.getRequestSearchId());
        final DataHelper dh= DataHelper.getInstance(activity.getActivityContext());
        params.put("driverid", String.valueOf(dh.getUser().getId()));
        params.put("customerid",String.valueOf(activity.rideRequest.getCustomer().getUserId()));
        // The seat count is the request's full getNoOfSeats value, the same number bindViews shows
        // as seats booked.
        params.put("pickupseats", String.valueOf(activity.rideRequest.getNoOfSeats()));
        return params;
    }
}
