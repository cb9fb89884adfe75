/*
 * Success callback of the end-journey call. Only for code 200 does it mark the ride as ended in
 * recovery, stop DistanceService and open DriverReceiptActivity with the parsed journey data,
 * replacing this screen. Any other code shows the server's code and message, and a reply that
 * fails to parse shows the raw text.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.EndJourneyModel;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;
import com.melratro.smartriders.services.DistanceService;

/**
 * On success, records the ended journey, stops measuring the distance (it was sent with the
 * request) and replaces this screen with the receipt.
 */
class EndJourneyResponseListener implements Response.Listener<String> {
    final DriverMapJourneyActivity activity;
    final SweetAlertDialog dialog;

    EndJourneyResponseListener(DriverMapJourneyActivity activity, SweetAlertDialog dialog) {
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
                DriverRideRequestRecovery.getInstance(activity).setStatus(AppConstants.codeRideEnded);
                // Stopped only after the server accepts the end, so a failed call leaves distance
                // tracking running and the end can be sent again.
                activity.stopService(new Intent(activity, DistanceService.class));

                EndJourneyModel model = EndJourneyModel.getEndJourneyModel(apiResponse.getData(), false);
                Intent intent = new Intent(activity, DriverReceiptActivity.class);
                // These extra keys must match the ones DriverReceiptActivity reads.
                intent.putExtra("END-JOURNEY-MODEL", model);
                intent.putExtra("CUSTOMER-ID", activity.rideRequest.getCustomer().getUserId());
                activity.startActivity(intent);
                // Finishing removes the map screen, so going back from the receipt does not return
                // to a journey that has ended.
                activity.finish();
            } else {
                AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (Exception e) {
            AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
        }
    }
}
