/*
 * Turns the wallet-details reply into a WalletDetails object for the activity to display. It
 * closes the progress dialog and parses the body as an ApiResponse. On code 200 it converts the
 * data part with Gson and passes it to showWalletDetails. Other codes show the code and server
 * message, and unparseable JSON shows the raw reply.
 */
package com.melratro.smartriders.UI.Wallet;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.WalletDetails;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class WalletDetailsResponseListener implements Response.Listener<String> {

    final WalletMainActivity activity;

    WalletDetailsResponseListener(WalletMainActivity activity){
        this.activity = activity;
    }

    @Override public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response){

        Log.d("Tag", response.toString());
        // Dismissed before parsing, so the dialog closes on every outcome, including a parse
        // failure.
        this.activity.progressDialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);

            if (apiResponse.getCode() == 200){
                // The data must itself be a JSON object. An array or plain text throws a
                // JSONException here, which lands in the catch and shows the raw reply.
                JSONObject customerJson = new JSONObject(apiResponse.getData());
                // Gson reads the object's text back, so its keys must match WalletDetails' fields.
                WalletDetails walletDetails = new Gson().fromJson(customerJson.toString(), WalletDetails.class);
                activity.showWalletDetails(walletDetails);
            } else {
                AppUtils.showErrorDialog(this.activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n"+ apiResponse.getMessage(), null, null);
            }

        } catch (JSONException e){
            AppUtils.showErrorDialog(this.activity, "Invalid Server Response",  response, null, null);
        }
    }
}
