/*
 * Error handler for driver location polls that ignores every failure; DriverLocationPollTask's
 * next tick simply sends a fresh request.
 */
package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DriverLocationErrorListener implements Response.ErrorListener {
    final DriverLocationPollTask pollTask;

    DriverLocationErrorListener(DriverLocationPollTask driverLocationPollTask) {
        pollTask = driverLocationPollTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
