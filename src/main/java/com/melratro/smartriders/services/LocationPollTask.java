/*
 * Timer job for LocationService that feeds LocationProvider's last known location into
 * updateDistance on each tick, every 5 s as scheduled there.
 */
package com.melratro.smartriders.services;

import com.melratro.smartriders.d.LocationProvider;

import java.util.TimerTask;

class LocationPollTask extends TimerTask {
    final LocationService service;

    LocationPollTask(LocationService locationService) {
        service = locationService;
    }

    @Override
    public void run() {
        service.updateDistance(LocationProvider.getInstance(service).getLastKnownLocation());
    }
}
