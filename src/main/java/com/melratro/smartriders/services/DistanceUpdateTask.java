/*
 * Timer job for DistanceService: each tick passes the current fused location, which may be null,
 * into updateDistance.
 */
package com.melratro.smartriders.services;

import java.util.TimerTask;

class DistanceUpdateTask extends TimerTask {
    final DistanceService service;

    DistanceUpdateTask(DistanceService distanceService) {
        service = distanceService;
    }

    @Override
    public void run() {
        service.updateDistance(service.getLastLocation());
    }
}
