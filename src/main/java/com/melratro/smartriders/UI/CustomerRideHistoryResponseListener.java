package com.melratro.smartriders.UI;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.datamodels.CustomerRideHistoryList;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

/**
 * Handles the customer ride history reply.
 */
class CustomerRideHistoryResponseListener implements Response.Listener<String> {
    final RideHistoryListActivity activity;

    CustomerRideHistoryResponseListener(RideHistoryListActivity rideHistoryListActivity) {
        activity = rideHistoryListActivity;
    }

    public void handleResponse(String response) {

        Log.d("Tag", response
                .toString());

        // Dismissed before parsing, so success, server errors and unparseable replies all close
        // it.
        activity.progressDialog.dismiss();

        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            // Only code 200 fills customerHistory and shows it; other codes show the server's
            // message.
            if (apiResponse.getCode() == 200) {

                activity.customerHistory = CustomerRideHistoryList.getCustomerRideHistoryList(apiResponse.getData());
                activity.showCustomerHistory();

            } else {
                AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
