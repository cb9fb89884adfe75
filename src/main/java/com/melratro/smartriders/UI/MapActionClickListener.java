package com.melratro.smartriders.UI;

import android.view.View;

/**
 * Current-location button: moves the camera to the driver's position.
 */
class MapActionClickListener implements View.OnClickListener {
    final DriverMapJourneyActivity activity;

    MapActionClickListener(DriverMapJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moveCameraToCurrentLocation();
    }
}
