/*
 * Forwards driver location broadcasts to the journey map: each intent's DRIVER-LOCATION extra is
 * cast to UserLocation and passed to moveDriverMarker.
 */
package com.melratro.smartriders.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melratro.smartriders.datamodels.UserLocation;

public class DriverLocationReceiver extends BroadcastReceiver {

        final UserMapJourneyActivity activity;

        public DriverLocationReceiver(UserMapJourneyActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

             // The extra must be a UserLocation or the cast throws; an absent extra reaches the
             // activity as null.
             UserLocation location = (UserLocation)intent.getSerializableExtra("DRIVER-LOCATION");
             activity.moveDriverMarker(location);
             System.out.println("test");
        }
}
