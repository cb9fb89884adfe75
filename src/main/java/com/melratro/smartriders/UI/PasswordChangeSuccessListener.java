/*
 * Handles the server reply to a password request from LoginScreen, closing the progress dialog
 * first. A code-200 envelope shows the server's message in a success dialog. Any other code shows
 * that code and message as a server error, and a body that is not valid JSON is shown raw.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class PasswordChangeSuccessListener implements Response.Listener<String> {
  final LoginScreen screen;
  final SweetAlertDialog dialog;

  PasswordChangeSuccessListener(LoginScreen screen, SweetAlertDialog dialog) {
    this.screen = screen;
    this.dialog = dialog;
  }

  public void handleResponse(String response) {
    Log.d("Tag", response.toString());
    dialog.dismiss();
    try {
      ApiResponse mResponse = ApiResponse.parse(response); // may throw JSONException
      if (mResponse.getCode() == 200) {
        // The success text comes from the server rather than from the app.
        AppUtils.showSuccessDialog(screen, "Success", mResponse.getMessage(), null);
      } else {
        AppUtils.showErrorDialog(screen, "Server Error", "Status Code: " + mResponse.getCode() + "\n" + mResponse.getMessage(), null, null);
      }
    } catch (JSONException e) {
      AppUtils.showErrorDialog(screen, "Invalid Server Response", response, null, null);
    }
  }

  @Override public void onResponse(String response) {
    handleResponse(response);
  }
}
