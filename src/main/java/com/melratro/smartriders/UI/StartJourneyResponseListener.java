package com.melratro.smartriders.UI;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;
import com.melratro.smartriders.services.DistanceService;

/**
 * On success, records the running journey for recovery, starts measuring the distance, swaps
 * Start for End and routes to the destination.
 */
class StartJourneyResponseListener implements Response.Listener<String> {
    final DriverMapJourneyActivity activity;
    final SweetAlertDialog dialog;

    StartJourneyResponseListener(DriverMapJourneyActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Tag", response);
        dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (apiResponse.getCode() == 200) {
                activity.journeyState = JourneyStatus.JOURNEY_STARTED;
                DriverRideRequestRecovery.getInstance(activity).setStatus(AppConstants.codeRideStarted);
                if (!DistanceService.isRunning()) {
                    activity.startService(new Intent(activity, DistanceService.class));
                }
                activity.startJourneyButton.setVisibility(View.GONE);
                activity.endJourneyButton.setVisibility(View.VISIBLE);
                activity.drawRoute();
            } else {
                AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (Exception e) {
            AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
        }
    }
}
