/*
 * On a failed sharing location request, broadcasts an empty driver list on the same action the
 * success path uses, so AvailableSharingDriverReceiver reports null to its listener.
 */
package com.melratro.smartriders.services.Sharing;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SharingLocationErrorListener implements Response.ErrorListener {
    final SharingLocationUpdateTask task;

    SharingLocationErrorListener(SharingLocationUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // as a failed reply does: no drivers to show
        Intent sharingDrivers = new Intent("RECEIVER_SHARING_AVAILABLE_DRIVER_LOCATION_UPDATE");
        sharingDrivers.putExtra("AVAILABLE-SHARING-DRIVER-LIST", "");
        // The service serves as the context, and LocalBroadcastManager keeps the broadcast inside
        // the app's own process.
        LocalBroadcastManager.getInstance(this.task.service).sendBroadcast(sharingDrivers);
    }
}
