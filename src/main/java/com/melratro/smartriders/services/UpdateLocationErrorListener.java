/*
 * Logs a failed driver location post through VolleyLog. No broadcast follows, so the next timer
 * tick is the next attempt.
 */
package com.melratro.smartriders.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class UpdateLocationErrorListener implements Response.ErrorListener {
    final DriverLocationUpdateTask task;

    UpdateLocationErrorListener(DriverLocationUpdateTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("TAG", "Error: " + error.getMessage());
    }
}
