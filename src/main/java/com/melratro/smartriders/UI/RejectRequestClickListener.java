package com.melratro.smartriders.UI;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.services.DriverNotificationTimeoutService;

/**
 * Reject button: stops the ringtone, tells the server the driver dismissed the request (100015)
 * and closes the screen.
 */
class RejectRequestClickListener implements View.OnClickListener {
    final DriverMapJourneyActivity activity;

    RejectRequestClickListener(DriverMapJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.stopRingtone();
        DriverNotificationTimeoutService.startTimeout(activity, 100015, DataHelper.getInstance(activity).getUser().getId(), activity.rideRequest);
        activity.finish();
    }
}
