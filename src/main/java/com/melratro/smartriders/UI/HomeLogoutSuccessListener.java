/*
 * Handles the server reply to a logout call from HomeActivity, closing the progress dialog first.
 * A code-200 envelope stops both tracking services, clears the running flag and the stored user
 * data, and sends the app to LoginScreen. Any other code, or an unparsable body, keeps the session
 * and shows an error dialog.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;

import org.json.JSONException;

class HomeLogoutSuccessListener implements Response.Listener<String> {
  final HomeActivity activity;
  final SweetAlertDialog dialog;

  HomeLogoutSuccessListener(HomeActivity activity, SweetAlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void handleResponse(String response) {
    Log.d("Tag", response.toString());
    dialog.dismiss();
    try {
      ApiResponse mResponse = ApiResponse.parse(response); // may throw JSONException
      if (mResponse.getCode() == 200) {
        ((BaseApplication) activity.getApplication()).stopDriverTracking();
        ((BaseApplication) activity.getApplication()).stopCustomerTracking();
        // Reset because HomeNavigationListener rebuilds the home screen only while this flag is
        // false.
        BaseApplication.isRunning = false;
        DataHelper.getInstance(activity).clearUserData();
        Intent intent = new Intent(activity, LoginScreen.class);
        // NO_HISTORY keeps LoginScreen off the back stack once the user leaves it, and CLEAR_TOP
        // removes activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
      } else {
        AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + mResponse.getCode() + "\n" + mResponse.getMessage(), null, null);
      }
    } catch (JSONException e) {
      AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
    }
  }

  @Override public void onResponse(String response) {
    handleResponse(response);
  }
}
