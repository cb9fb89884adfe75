/*
 * Success callback for the drop-customer request. It closes the progress dialog and parses the
 * reply. On code 200 it marks the journey ended, removes the rider from the shared pickup list,
 * records the ride-ended status for recovery and opens the driver receipt screen with the parsed
 * end-journey model. Any other code shows the server's message, and a reply that cannot be parsed
 * is shown raw.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.UI.DriverReceiptActivity;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.datamodels.EndJourneyModel;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;

class DropRideSuccessListener implements Response.Listener<String> {
    final SharingDriverFragment fragment;
    final SweetAlertDialog dialog;
    final DriverRideRequestNotificationData ride;

    DropRideSuccessListener(SharingDriverFragment fragment, SweetAlertDialog dialog,
                            DriverRideRequestNotificationData ride) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.ride = ride;
    }

    public void handleDropResponse(String response) {

        Log.d("Tag", response.toString());

        dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);

            if (apiResponse.getCode() == 200) {
                // Read in the fragment's onResume when the receipt screen returns: if no picked
                // customers are left by then, the fragment goes offline.
                fragment.journeyEnded = true;
                SharingPickupCustomerList.getInstance(fragment.getActivity()).removeCustomer(ride);
                //update recovery state
                DriverRideRequestRecovery.getInstance(fragment.getActivity()).
                        setStatus(AppConstants.codeRideEnded);

                EndJourneyModel model = EndJourneyModel.getEndJourneyModel(apiResponse.getData(), false);
                Intent intent = new Intent(fragment.getActivity(), DriverReceiptActivity.class);
                intent.putExtra("END-JOURNEY-MODEL", model);
                // The receipt screen gets the end-journey model and the dropped rider's user id
                // under these two extra keys.
                intent.putExtra("CUSTOMER-ID", ride.getCustomer().getUserId());
                fragment.startActivity(intent);
            } else {
                AppUtils.showErrorDialog(fragment.getActivity(), "Error", apiResponse.getMessage(),
                        null, null);
            }
        } catch (Exception e) {
            // Catches parse failures and also anything thrown by the success steps above. A
            // failure after the list removal therefore also ends here and shows the raw reply as
            // an invalid response.
            AppUtils.showErrorDialog(fragment.getActivity(), "Invalid Server Response", response,
                    null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleDropResponse(response);

    }
}
