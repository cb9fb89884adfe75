/*
 * Success callback of the accept-ride call. It dismisses the waiting dialog and parses the reply.
 * Only for code 200 does it change the activity's buttons and journey state and save the ride for
 * recovery. Any other code shows the server's code and message, and a reply that fails to parse
 * shows the raw text.
 */
package com.melratro.smartriders.UI;

import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;

/**
 * On success, swaps the accept and reject buttons for the call buttons, enables Start, records
 * the accepted ride for recovery and routes to the pickup point.
 */
class AcceptRideResponseListener implements Response.Listener<String> {
    final DriverMapJourneyActivity activity;
    final SweetAlertDialog dialog;

    AcceptRideResponseListener(DriverMapJourneyActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Tag", response);
        dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            // Only 200 counts as accepted; every other code falls through to the server-error
            // dialog.
            if (apiResponse.getCode() == 200) {
                activity.callButton.setVisibility(View.VISIBLE);
                activity.adminCallButton.setVisibility(View.VISIBLE);
                activity.acceptButton.setVisibility(View.GONE);
                activity.rejectButton.setVisibility(View.GONE);
                // A non-null journeyState marks the request as accepted. JourneyTimeoutRunnable
                // closes the screen only while the state is null, so this also stops the timeout
                // from dismissing an accepted ride.
                activity.journeyState = JourneyStatus.JOURNEY_NOT_STARTED;
                activity.startJourneyButton.setEnabled(true);
                // Stores the request together with the accepted status, so both can be read back
                // from the recovery store later.
                DriverRideRequestRecovery recovery = DriverRideRequestRecovery.getInstance(activity);
                recovery.setNotification(activity.rideRequest);
                recovery.setStatus(AppConstants.codeRideAccepted);
                activity.drawRoute();
            } else {
                AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (Exception e) {
            AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
        }
    }
}
