/*
 * POST request telling the server a driver's ride request notification was dismissed, with the
 * driver id, the search id from the notification data and an action code as form parameters.
 */
package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

import java.util.HashMap;
import java.util.Map;

class DismissNotificationRequest extends StringRequest {

    final DriverNotificationTimeoutService service;
    final int driverId;
    final DriverRideRequestNotificationData data;
    final int action;

    DismissNotificationRequest(DriverNotificationTimeoutService driverNotificationTimeoutService, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int driverId, DriverRideRequestNotificationData notificationData, int action) {
        super(method, url, responseListener, errorListener);
        service = driverNotificationTimeoutService;
        this.driverId = driverId;
        this.data = notificationData;
        this.action = action;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("driverid", String.valueOf(driverId));
        params.put("requestsearchid", data.getRequestSearchId());
        params.put("action", String.valueOf(action));
        return params;
    }

}
