/*
 * Connection callbacks for DistanceService's location client that only print state changes.
 * Nothing here starts or stops tracking; the service's timer runs regardless of these events.
 */
package com.melratro.smartriders.services;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

class DistanceConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final DistanceService service;

    DistanceConnectionCallbacks(DistanceService service) {
        this.service = service;
    }

    @Override
    public void onConnected(Bundle bundle) {
        System.out.println("location connected..");
    }

    @Override
    public void onConnectionSuspended(int i) {
        System.out.println("location onConnection Suspended..");
    }
}
