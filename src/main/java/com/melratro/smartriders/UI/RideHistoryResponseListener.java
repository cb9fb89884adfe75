package com.melratro.smartriders.UI;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.datamodels.DriverRideHistoryList;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class RideHistoryResponseListener implements Response.Listener<String> {
    final RideHistoryListActivity activity;

    RideHistoryResponseListener(RideHistoryListActivity rideHistoryListActivity) {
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
            // Only code 200 counts as success; other codes show that code with the server's
            // message.
            if (apiResponse.getCode() == 200) {
                activity.driverHistory = DriverRideHistoryList.getDriverRideHistoryList(apiResponse.getData());
                activity.showDriverHistory();
            } else {
                AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (JSONException e) {
            // The raw reply is shown when it is not valid JSON.
            AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
