/*
 * Finishes DriverRideHistoryDetailsActivity when the attached view is clicked, without setting any
 * result.
 */
package com.melratro.smartriders.UI;

import android.view.View;

class RideDetailsCloseListener implements View.OnClickListener {
  final DriverRideHistoryDetailsActivity activity;

  RideDetailsCloseListener(DriverRideHistoryDetailsActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
