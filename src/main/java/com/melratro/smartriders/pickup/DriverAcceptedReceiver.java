/*
 * Reacts to a broadcast that a driver accepted the ride. It hides the timer overlay, stops the
 * countdown and opens the journey screen with the notification object from the "Data" extra.
 */
package com.melratro.smartriders.pickup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;

public class DriverAcceptedReceiver extends BroadcastReceiver {

  final PickupFragment owner;

  public DriverAcceptedReceiver(PickupFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getStringExtra("NotificationData")
      .equalsIgnoreCase("DriverAcceptedRideNotificationData")){
      owner.timerOverlay.setVisibility(View.GONE);
      owner.timerOverlay.setOnClickListener(null);
      owner.countdownProgress = 1;
      // Setting driverAccepted stops RequestCountdownTimer.onFinish from showing its no-driver
      // dialog if the timer still finishes.
      owner.driverAccepted = true;

      if (owner.countdownTimer != null)
        owner.countdownTimer.cancel();

      owner.openJourneyScreen((DriverAcceptedRideNotificationData) intent.getSerializableExtra(
        "Data"));
    }
  }
}
