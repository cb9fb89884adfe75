/*
 * Resets distance tracing: it clears the map drawings, marks the display as cleared, re-bases
 * lastLocation on the current last known location and sets the saved and in-memory totals to zero,
 * so the next segment and sum start from here.
 */
package com.melratro.smartriders.UI;

import android.view.View;

import com.melratro.smartriders.d.LocationProvider;

class DistanceTraceClearListener implements View.OnClickListener {

    final DistanceTraceActivity activity;

    DistanceTraceClearListener(final DistanceTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.map.clear();
        activity.displayView.setText(" Cleared....");
        activity.lastLocation =  LocationProvider.getInstance(activity).getLastKnownLocation();
        activity.saveLastLocation(activity.lastLocation);
        activity.saveTotalDistance(0.0);
        activity.totalDistance = 0;
    }
}
