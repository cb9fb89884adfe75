/*
 * Success callback of the receipt submission. It dismisses the waiting dialog, and only for code
 * 200 calls showSuccessDialog on the activity. Any other code shows the server's code and message.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

/**
 * On success, shows the "submitted" dialog, whose Ok closes the receipt.
 */
class ReceiptResponseListener implements Response.Listener<String> {
    final DriverReceiptActivity activity;
    final SweetAlertDialog dialog;

    ReceiptResponseListener(DriverReceiptActivity activity, SweetAlertDialog dialog) {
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
                activity.showSuccessDialog();
            } else {
                AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (Exception e) {
            AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
        }
    }
}
