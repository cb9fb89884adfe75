/*
 * Animates a map marker from one position to another over 500 ms by reposting itself to the given
 * handler about every 16 ms. Each run computes the interpolated fraction from the fixed start time
 * and moves the marker. Once the fraction reaches 1, it sets the marker's visibility from
 * hideAtEnd.
 */
package com.melratro.smartriders.UI;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerAnimationRunnable implements Runnable {

    final UserMapJourneyActivity activity;

    final long startTime;
    final Interpolator interpolator;
    final LatLng toPosition;
    final LatLng fromPosition;
    final Marker marker;
    final Handler handler;
    final boolean hideAtEnd;


     MarkerAnimationRunnable(UserMapJourneyActivity activity, long startTime, Interpolator interpolator, LatLng toPosition, LatLng fromPosition, Marker marker, Handler handler, boolean hideAtEnd) {
        this.activity = activity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.toPosition = toPosition;
        this.fromPosition = fromPosition;
        this.marker = marker;
        this.handler = handler;
        this.hideAtEnd = hideAtEnd;
    }


    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Elapsed time over 500 gives the progress; for example, with a linear interpolator 250 ms
        // gives t = 0.5 and the marker sits halfway.
        float t = interpolator.getInterpolation((float) elapsed / 500);
        // Latitude and longitude are blended linearly and independently by t, from fromPosition at
        // 0 to toPosition at 1.
        double lng = t * toPosition.longitude + (1 - t) * fromPosition.longitude;
        double lat = t * toPosition.latitude + (1 - t) * fromPosition.latitude;
        marker.setPosition(new LatLng(lat, lng));
        if (t < 1.0) {
            // Post again 16ms later.
            handler.postDelayed(this, 16);
        } else {
            if (hideAtEnd) {
                marker.setVisible(false);
            } else {
                marker.setVisible(true);
            }
        }
    }
}
