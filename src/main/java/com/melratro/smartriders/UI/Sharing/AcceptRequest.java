/*
 * Volley string request that POSTs a driver's acceptance of a shared ride as form fields. The
 * search id, customer id and request search id come from the activity's rideRequest, and the
 * driver id comes from the user stored in DataHelper.
 */
package com.melratro.smartriders.UI.Sharing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class AcceptRequest extends StringRequest {
    final SharingDriverNotificationActivity activity;

    AcceptRequest(SharingDriverNotificationActivity activity, int method, String url, Response.Listener<String> serverResponseListener, Response.ErrorListener acceptErrorListener) {
        super(method, url, serverResponseListener, acceptErrorListener);
        this.activity =activity;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String,String> params=new HashMap<>();
        params.put("searchid", String.valueOf(activity.rideRequest.getSearchId()));
        params.put("customerid",String.valueOf(activity.rideRequest.getCustomer().getUserId()));
        final DataHelper dh= DataHelper.getInstance(activity.getActivityContext());
        params.put("driverid", String.valueOf(dh.getUser().getId()));
        params.put("requestsearchid",activity.rideRequest.getRequestSearchId());
        return params;
    }
}
