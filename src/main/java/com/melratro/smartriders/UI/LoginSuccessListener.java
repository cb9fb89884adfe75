/*
 * Handles the server reply to a login request. After closing the progress dialog it parses the
 * envelope, turns the data object into a User through DataHelper, and opens home for that user's
 * type before finishing LoginScreen. A non-200 code or invalid JSON, including invalid JSON inside
 * the data, shows an error dialog and keeps login open.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.User;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessListener implements Response.Listener<String> {
  final LoginScreen screen;

  LoginSuccessListener(LoginScreen screen) {
    this.screen = screen;
  }

  public void handleResponse(String response) {
    Log.d("Tag", response.toString());
    screen.progressDialog.dismiss();
    try {
      ApiResponse mResponse = ApiResponse.parse(response); // may throw JSONException
      if (mResponse.getCode() == 200) {
        String responseData = mResponse.getData();
        User user = DataHelper.getInstance(screen.getApplicationContext()).handleUserData(new JSONObject(responseData));
        // Type 100002 also saves the session and stores USER_TYPE; type 100003 skips both but
        // starts driver tracking when the driver is available.
        if (user.getType() == 100002) {
          screen.saveUserSession(user);
          PrefsHelper prefsHelper = new PrefsHelper(screen);
          prefsHelper.putInt("USER_TYPE", 100002);
          screen.openHome(100002);
        } else if (user.getType() == 100003) {
          screen.openHome(100003);
          if (user.getDriver().isAvailable()) {
            ((BaseApplication) screen.getApplication()).startDriverTracking();
          }
        }
        // Reached for any user type, so an unmatched type finishes the screen without opening
        // home.
        screen.finish();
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
