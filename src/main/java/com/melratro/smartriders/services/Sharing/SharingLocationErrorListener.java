package com.melratro.smartriders.services.Sharing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SharingLocationErrorListener implements Response.ErrorListener {
    final SharingLocationUpdateTask task;

    SharingLocationErrorListener(SharingLocationUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
