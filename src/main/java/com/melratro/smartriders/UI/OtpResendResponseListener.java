package com.melratro.smartriders.UI;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class OtpResendResponseListener implements Response.Listener<String> {
    final SignUpScreen screen;

    OtpResendResponseListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    public void handleResponse(String response) {
        Log.d("Tag", response
                .toString());

        // Dismissed before parsing, so every outcome closes the progress dialog.
        screen.progressDialog.dismiss();

        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            // On code 200 a success dialog is shown and the OTP fields are revealed again; other
            // codes show the server's message.
            if (apiResponse.getCode() == 200) {

                AppUtils.showSuccessDialog(screen, "Successfully", "OTP has been resend successfully", null);
                screen.showOtpFields();

            } else {
                AppUtils.showErrorDialog(screen, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(screen, "Invalid Server Response", response, null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
