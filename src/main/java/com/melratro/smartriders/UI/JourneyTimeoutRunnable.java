package com.melratro.smartriders.UI;

import com.melratro.smartriders.d.AppUtils;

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
        if (activity.journeyState == null) {
            AppUtils.stopRingtone();
            activity.finish();
        }
    }
}
