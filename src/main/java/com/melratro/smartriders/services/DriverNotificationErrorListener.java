/*
 * Error handler for a dismiss-notification request that sends the same dismissal again with the
 * original action, driver id and notification data, so any Volley failure leads to another attempt
 * with no limit.
 */
package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

class DriverNotificationErrorListener implements Response.ErrorListener {
    final DriverNotificationTimeoutService service;
    final int action;
    final int driverId;
    /**
     * Held so the repeated request is built identically.
     */
    final DriverRideRequestNotificationData data;

    DriverNotificationErrorListener(DriverNotificationTimeoutService driverNotificationTimeoutService, int action, int driverId, DriverRideRequestNotificationData notificationData) {
        super();
        service = driverNotificationTimeoutService;
        this.action = action;
        this.driverId = driverId;
        data = notificationData;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.sendDismissRequest(action, driverId, data);
    }

}
