/*
 * Reacts to a failed location client connection by printing a message and asking DistanceService
 * to connect again, so every failure triggers another attempt with no delay or limit.
 */
package com.melratro.smartriders.services;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class DistanceConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final DistanceService service;

    DistanceConnectionFailedListener(DistanceService distanceService) {
        service = distanceService;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        System.out.println("location onConnectionFailed..");
        service.reconnect();
    }
}
