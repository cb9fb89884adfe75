/*
 * Copies a broadcast latitude/longitude pair into the owning UpdateCustomerLocationService's
 * fields, where its periodic upload task reads them.
 */
package com.melratro.smartriders.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CustomerLocationReceiver extends BroadcastReceiver {
    final UpdateCustomerLocationService service;

    CustomerLocationReceiver(UpdateCustomerLocationService updateCustomerLocationService) {
        super();
        service = updateCustomerLocationService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, so an intent without "lat" or "lng" overwrites the stored
        // coordinate with zero.
        service.latitude = intent.getDoubleExtra("lat", 0);
        service.longitude = intent.getDoubleExtra("lng", 0);
        Log.d("receiver", "Got message: " + service.latitude + " , " + service.longitude);
    }
}
