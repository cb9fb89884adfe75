package com.melratro.smartriders.UI;

/**
 * Geocodes the request's destination address off the UI thread.
 */
class ShowDestinationAddressRunnable implements Runnable {
    final DriverMapJourneyActivity activity;

    ShowDestinationAddressRunnable(DriverMapJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.geocodeDestination(activity.rideRequest.getDestinationAddress());
    }
}
