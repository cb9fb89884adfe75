/*
 * Volley string request that sends a ride share action for one customer request, passing the ids
 * the server needs as form parameters that are built when Volley asks for the body.
 */
package com.melratro.smartriders.UI.Sharing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

import java.util.HashMap;
import java.util.Map;

class RideShareRequest extends StringRequest{


    final SharingDriverFragment fragment;
    final DriverRideRequestNotificationData requestData;

    RideShareRequest(SharingDriverFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, DriverRideRequestNotificationData customerRequestData) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
        this.requestData = customerRequestData;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchid", String.valueOf(requestData.getSearchId()));
        params.put("requestsearchid", requestData.getRequestSearchId());
        params.put("driverid", String.valueOf(DataHelper.getInstance(fragment.getActivity()).getUser().getId()));
        params.put("customerid", String.valueOf(requestData.getCustomer().getUserId()));
        return params;
    }
}
