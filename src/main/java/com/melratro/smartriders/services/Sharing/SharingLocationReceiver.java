package com.melratro.smartriders.services.Sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the pick-up point that the customer chose into the running service, which then looks for
 * drivers near it instead of near the device.
 */
public class SharingLocationReceiver extends BroadcastReceiver {

    final UpdateSharingCustomerLocationService service;

    public SharingLocationReceiver(UpdateSharingCustomerLocationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.sourceLatitude = intent.getDoubleExtra("lat", 0);
        this.service.sourceLongitude = intent.getDoubleExtra("lng", 0);
    }
}
