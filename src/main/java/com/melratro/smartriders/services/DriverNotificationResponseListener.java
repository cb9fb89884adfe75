/*
 * Success handler for dismiss-notification requests; it writes the raw body to the debug log and
 * changes no state, so any response ends the attempts.
 */
package com.melratro.smartriders.services;

import android.util.Log;

import com.android.volley.Response;

class DriverNotificationResponseListener implements Response.Listener<String> {
    final DriverNotificationTimeoutService service;

    DriverNotificationResponseListener(DriverNotificationTimeoutService driverNotificationTimeoutService) {
        service = driverNotificationTimeoutService;
    }

    @Override
    public void onResponse(String response) {
        logResponse(response);
    }

    public void logResponse(String response) {
        Log.d("Tag", response.toString());
    }

}
