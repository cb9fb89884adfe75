package com.melratro.smartriders.UI;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;

/**
 * Accept button: stops the ringtone and sends the accept call for the shown request.
 */
class AcceptRequestClickListener implements View.OnClickListener {
    final DriverMapJourneyActivity activity;

    AcceptRequestClickListener(DriverMapJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.stopRingtone();
        activity.acceptRequest(activity.rideRequest);
    }
}
