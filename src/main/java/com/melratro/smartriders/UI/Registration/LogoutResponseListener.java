package com.melratro.smartriders.UI.Registration;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

/**
 * Handles the logout reply, closing the progress dialog given at construction rather than the
 * screen's own.
 */
class LogoutResponseListener implements Response.Listener<String> {
    final TermsAndConditionsScreen screen;
    final SweetAlertDialog progressDialog;

    LogoutResponseListener(TermsAndConditionsScreen screen, SweetAlertDialog progressDialog) {
        this.screen = screen;
        this.progressDialog = progressDialog;
    }

    public void handleResponse(String txt) {
        Log.d("Tag", txt);
        progressDialog.dismiss();
        try {
            ApiResponse response = ApiResponse.parse(txt);
            // Only a body code of 200 clears the form and returns to the login screen. Any other code, or a
            // body that isn't JSON, leaves the screen open behind an error dialog.
            if (response.getCode() == 200) {
                screen.clearRegistrationPrefs();
                screen.logoutToLogin();
            } else {
                AppUtils.showErrorDialog(
                        screen,
                        "Server Error",
                        "Status Code: " + response.getCode() + "\n"
                                + response.getMessage(), null, null);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(screen, "Invalid Server Response",
                    txt, null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
