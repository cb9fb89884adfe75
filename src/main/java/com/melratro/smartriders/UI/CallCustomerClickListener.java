/*
 * Dials the mobile number of the customer in the activity's current ride request; rideRequest and
 * its customer must be set by the time the button is tapped.
 */
package com.melratro.smartriders.UI;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;

/**
 * Dials the customer of the shown ride request.
 */
class CallCustomerClickListener implements View.OnClickListener {
    final DriverMapJourneyActivity activity;

    CallCustomerClickListener(DriverMapJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.dialPhone(activity, activity.rideRequest.getCustomer().getMobileNumber());
    }
}
