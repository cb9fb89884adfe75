/*
 * Volley string request that posts the signed-in user's id as "driverid" and the request search id
 * from a driver ride request notification. The caller supplies the URL, method and listeners;
 * Volley calls getParams when it builds the form body.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

import java.util.HashMap;
import java.util.Map;

class DriverRideRequest extends StringRequest {
    final SplashActivity splashActivity;
    final DriverRideRequestNotificationData notificationData;

    DriverRideRequest(SplashActivity splashActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, DriverRideRequestNotificationData notificationData) {
        super(method, url, listener, errorListener);
        this.splashActivity = splashActivity;
        this.notificationData = notificationData;
    }

    @Override
    protected Map<String, String> getParams() {
        //POST parameters of the request
        Map<String, String> params = new HashMap<>();
        // A null stored user would throw here, so a signed-in user is assumed; the numeric id is
        // sent as its decimal string.
        params.put("driverid", String.valueOf(DataHelper.getInstance(splashActivity).getUser().getId()));
        params.put("requestsearchid", notificationData.getRequestSearchId());
        return params;
    }
}
