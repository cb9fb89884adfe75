/*
 * Volley string request that posts the signed-in user's id as "userid" and the request search id
 * from a driver-accepted-ride notification. The caller supplies the URL, method and listeners;
 * Volley calls getParams when it builds the form body.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;

import java.util.HashMap;
import java.util.Map;

class AcceptedRideRequest extends StringRequest {
    final SplashActivity splashActivity;
    final DriverAcceptedRideNotificationData notificationData;

    AcceptedRideRequest(SplashActivity splashActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, DriverAcceptedRideNotificationData notificationData) {
        super(method, url, listener, errorListener);
        this.splashActivity = splashActivity;
        this.notificationData = notificationData;
    }

    @Override
    protected Map<String, String> getParams() {
        //POST parameters of the request
        Map<String, String> params = new HashMap<String, String>();
        // A null stored user would throw here, so a signed-in user is assumed; the numeric id is
        // sent as its decimal string.
        params.put("userid", String.valueOf(DataHelper.getInstance(splashActivity).getUser().getId()));
        params.put("requestsearchid", notificationData.getRequestSearchId());
        return params;
    }
}
