/*
 * Turns the add-money server reply into the start of a payment. After closing the wait dialog it
 * parses the body. On code 200 it maps the data part to PaymentDetails with Gson and hands it to
 * the activity's startPayment. Other codes show the code and server message, and a JSON parse
 * failure shows the raw reply text.
 */
package com.melratro.smartriders.UI.Wallet;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class AddMoneyResponseListener implements Response.Listener<String> {
    final WalletAddMoneyActivity activity;
    final SweetAlertDialog dialog;

    AddMoneyResponseListener(WalletAddMoneyActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        Log.d("Tag", response.toString());
        this.dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (apiResponse.getCode() == 200) {
                // The parsed object is discarded. A JSONException thrown here would reach the
                // catch below before startPayment runs.
                new JSONObject(response);
                // Gson maps the data part onto PaymentDetails, and fields absent from it keep
                // their default values.
                PaymentDetails paymentDetails = new Gson().fromJson(apiResponse.getData(), PaymentDetails.class);
                this.activity.startPayment(paymentDetails);
                // Returning here means the error dialog below runs only for codes other than 200.
                return;
            }
            AppUtils.showErrorDialog(this.activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
        } catch (JSONException e) {
            AppUtils.showErrorDialog(this.activity, "Invalid Server Response", response, null, null);
        }
    }
}
