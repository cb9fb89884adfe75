/*
 * Opens the fare quote screen from the driver info window, passing the activity's source location,
 * destination location and driver as extras. The fields are read at click time, so later changes
 * to them are picked up.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.view.View;

class FareQuoteClickListener implements View.OnClickListener {

    final DriverInfoWindowActivity activity;
    FareQuoteClickListener(final DriverInfoWindowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent fareQuoteIntent =  new Intent(activity, FareQuoteActivity.class);
        fareQuoteIntent.putExtra("SOURCE_LOCATION", activity.sourceLocation);
        fareQuoteIntent.putExtra("DESTINATION_LOCATION", activity.destinationLocation);
        fareQuoteIntent.putExtra("AVAILABLE_DRIVER", activity.driver);
        activity.startActivity(fareQuoteIntent);
    }
}
