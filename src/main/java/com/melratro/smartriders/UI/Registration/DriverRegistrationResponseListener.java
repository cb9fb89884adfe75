package com.melratro.smartriders.UI.Registration;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.recovery.SignupRecovery;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

/**
 * Handles the reply to the driver registration request. The progress dialog is dismissed first
 * on every path, so it never stays over the result dialog.
 */
class DriverRegistrationResponseListener implements Response.Listener<String> {

    final TermsAndConditionsScreen screen;

    DriverRegistrationResponseListener(TermsAndConditionsScreen screen) {
        this.screen = screen;
    }

    public void handleResponse(String txt) {
        Log.d("Tag", txt);
        screen.progressDialog.dismiss();
        try {
            ApiResponse response = ApiResponse.parse(txt);
            // The code checked here is the one in the parsed body. Only 200 counts as success, and
            // only then can the success dialog finish registration.
            if (response.getCode() == 200) {
                SignupRecovery.saveRegisteredUserId(screen, "");
                AppUtils.showSuccessDialog(screen, "Success", response.getMessage(),
                        new RegistrationSuccessDialogListener(this));
            } else {
                AppUtils.showErrorDialog(
                        screen,
                        "Server Error",
                        "Status Code: " + response.getCode() + "\n"
                                + response.getMessage(), null, null);
            }
        } catch (JSONException e) {
            // A body that isn't valid JSON is shown raw.
            AppUtils.showErrorDialog(screen, "Invalid Server Response",
                    txt, null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
