/*
 * Timer job that, on each run, builds a SharingLocationRequest and hands it to RequestManager,
 * wiring in listeners that rebroadcast the nearby sharing drivers. One task serves one service
 * instance, and the request reads that instance's fields when it is sent.
 */
package com.melratro.smartriders.services.Sharing;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.melratro.smartriders.api.RequestManager;

import java.util.TimerTask;

class SharingLocationUpdateTask extends TimerTask {
    final UpdateSharingCustomerLocationService service;

    SharingLocationUpdateTask(UpdateSharingCustomerLocationService service) {
        this.service = service;
    }

    private void sendLocationUpdate() {

        String url = "https://api.example/services/sharing.asmx/updatesharecustomercurrentlocation";

        SharingLocationRequest sharingLocationRequest = new SharingLocationRequest(this, Request.Method.POST, url, new SharingLocationResponseListener(this), new SharingLocationErrorListener(this));
        // The first try times out after 10 s, and the single retry gets a doubled 20 s timeout
        // because of the 1.0 multiplier.
        sharingLocationRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestManager.getInstance().sendRequestSilently(sharingLocationRequest, this.service);
    }

    public void run() {
        sendLocationUpdate();
    }
}
