/*
 * Handles the beneficiary-list reply for WalletWithdrawMoneyActivity. It closes that activity's
 * progress dialog, then either fills the beneficiary spinner or shows an error dialog, depending
 * on the status code in the parsed reply.
 */
package com.melratro.smartriders.UI.Wallet;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.datamodels.BeneficiaryList;
import com.melratro.smartriders.d.AppUtils;
import com.google.gson.Gson;

import org.json.JSONException;

class BeneficiaryListResponseListener implements Response.Listener<String> {

    final WalletWithdrawMoneyActivity activity;
    BeneficiaryListResponseListener(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Tag", response.toString());
        // The dialog is dismissed before parsing so it closes on every outcome, including a
        // malformed body.
        this.activity.progressDialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (apiResponse.getCode() == 200) {
                Gson gson = new Gson();
                // For code 200, the data part holds the list as JSON, and Gson maps it onto
                // BeneficiaryList.
                BeneficiaryList beneficiaryList = gson.fromJson(apiResponse.getData(), BeneficiaryList.class);
                this.activity.showBeneficiaries(beneficiaryList);

            } else if (apiResponse.getCode() == 201) {
                // Code 201 still goes through showBeneficiaries, with an empty list. The screen
                // then holds only the placeholder entry and shows the add-beneficiary button.
                this.activity.showBeneficiaries(new BeneficiaryList());
            } else {
                AppUtils.showErrorDialog(this.activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }

        } catch (JSONException e1) {
            // A body that ApiResponse cannot parse is shown to the user as it was received.
            AppUtils.showErrorDialog(this.activity, "Invalid Server Response", response, null, null);
        }
    }
}
