/*
 * Service stub with no start handling; binding always throws UnsupportedOperationException, so it
 * can only be started, and then does nothing.
 */
package com.melratro.smartriders.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GetCustomerLocationService extends Service {
    public GetCustomerLocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
