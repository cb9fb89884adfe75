/*
 * Handles the withdrawal reply. After closing the progress dialog it parses the body as an
 * ApiResponse. On code 200 it shows the server's own message in a success dialog, and otherwise it
 * shows the code and message. A reply that is not valid JSON is shown raw.
 */
package com.melratro.smartriders.UI.Wallet;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class WithdrawResponseListener implements Response.Listener<String> {

    final WalletWithdrawMoneyActivity activity;

    WithdrawResponseListener(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        Log.d("Tag", response.toString());
        // Dismissed before parsing, so no outcome leaves the dialog open.
        this.activity.progressDialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (apiResponse.getCode() == 200) {

                // No confirm listener is passed, so this class sets no result and does not finish
                // the activity.
                AppUtils.showSuccessDialog(this.activity, "Success", apiResponse.getMessage(), null);

            } else {
                AppUtils.showErrorDialog(this.activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(this.activity, "Invalid Server Response", response, null, null);
        }
    }
}
