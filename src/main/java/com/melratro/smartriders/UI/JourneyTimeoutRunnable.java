package com.melratro.smartriders.UI;

import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.services.DriverNotificationTimeoutService;

/**
 * Delayed check on an unanswered request.
 */
class JourneyTimeoutRunnable implements Runnable {
    final DriverMapJourneyActivity activity;

    JourneyTimeoutRunnable(DriverMapJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // finish if the request has not been accepted
        if (activity.journeyState == null && !activity.isFinishing()) {
            AppUtils.stopRingtone();
            // Tells the server the driver let it pass, as a reject does.
            DriverNotificationTimeoutService.startTimeout(activity, 100015, DataHelper.getInstance(activity).getUser().getId(), activity.rideRequest);
            activity.finish();
        }
    }
}
