/*
 * Click handler that closes the ride history details screen by finishing its activity.
 */
package com.melratro.smartriders.UI;

import android.view.View;

class RideHistoryCloseListener implements View.OnClickListener {


    final CustomerRideHistoryDetailsActivity activity;

    RideHistoryCloseListener(final CustomerRideHistoryDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
