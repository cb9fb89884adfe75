/*
 * Checks that a trip has both ends before any ride request is sent. A null or empty source or
 * destination on the shared activity shows a non-cancelable alert whose Ok button closes the
 * activity. Otherwise the request goes out on a path chosen by service type.
 */
package com.melratro.smartriders.UI;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DriverInfoWindowActivity activity;
    ConfirmClickListener(DriverInfoWindowActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The null checks come first, so isEmpty never runs on null; one missing or empty end is
        // enough to block the request.
        boolean hasErrors = activity.sourceLocation == null ||
                activity.destinationLocation == null ||
                activity.sourceLocation.isEmpty() ||
                activity.destinationLocation.isEmpty();
        if (hasErrors) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage("Please select source and destination location");
            builder.setInverseBackgroundForced(true);
            builder.setPositiveButton("Ok", new FinishOnClickListener(this));
            builder.create().show();

        } else {
            // Only service type 100008 takes the sharing path; any other value, including 0, sends
            // the plain driver request.
            if(activity.serviceType==100008){
                activity.sendSharingRideRequest();
            }else
                activity.sendDriverRequest();
        }
    }
}
