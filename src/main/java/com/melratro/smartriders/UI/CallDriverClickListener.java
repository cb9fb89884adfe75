/*
 * Click handler that dials the driver's mobile number, read from the activity's driverNotification
 * at click time so it follows the current notification.
 */
package com.melratro.smartriders.UI;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;

class CallDriverClickListener implements View.OnClickListener {

    final UserMapJourneyActivity activity;

    CallDriverClickListener(final UserMapJourneyActivity activity){
        this.activity = activity;

    }
    @Override
    public void onClick(View view) {

        AppUtils.dialPhone(activity, activity.driverNotification.getMobile());
    }
}
