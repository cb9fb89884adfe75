/*
 * Listens for destination updates and writes the new address and seat count straight into the
 * owning sharing service's fields, which the next timed request reads when it builds its
 * parameters.
 */
package com.melratro.smartriders.services.Sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DestinationReceiver extends BroadcastReceiver {

    final UpdateSharingCustomerLocationService service;

    public DestinationReceiver(UpdateSharingCustomerLocationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.destinationAddress = intent.getStringExtra("DESTINATION-ADDRESS");
        // A broadcast without a seat count resets seats to 1.
        this.service.seats = intent.getIntExtra("NUMBER-OF-SEATS", 1);
    }
}
