/*
 * Reacts to a broadcast when its NotificationData extra names DriverAcceptedRideNotificationData.
 * It ends the search countdown UI and opens the journey screen with the Data extra.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;

public class DriverAcceptedReceiver extends BroadcastReceiver {
    final UserSharingFragment fragment;

    public DriverAcceptedReceiver(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String notificationData = intent.getStringExtra("NotificationData");
        if (notificationData.equalsIgnoreCase("DriverAcceptedRideNotificationData")) {
            fragment.timerOverlay.setVisibility(View.GONE);
            fragment.timerOverlay.setOnClickListener(null);
            // countdownValue is reset and driverAccepted is set, so SearchCountDownTimer.onFinish
            // shows no failure dialog if it still runs.
            fragment.countdownValue = 1;
            fragment.driverAccepted = true;
            if (fragment.countDownTimer != null)
                fragment.countDownTimer.cancel();
            DriverAcceptedRideNotificationData data = (DriverAcceptedRideNotificationData) intent.getSerializableExtra("Data");
            // The payload is read from the Data extra as a serializable
            // DriverAcceptedRideNotificationData.
            fragment.openJourneyActivity(data);
        }
    }

}
