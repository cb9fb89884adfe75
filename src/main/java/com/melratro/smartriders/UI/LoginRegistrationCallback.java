/*
 * Receives the push-registration outcome for LoginScreen and closes the waiting dialog either way.
 * A received token is stored as the screen's registrationId, which LoginRequest later sends as
 * macaddress. On error the base class handles the message and registrationId is left as it was.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.gcm.GcmRegistrationCallback;

class LoginRegistrationCallback extends GcmRegistrationCallback {
  final LoginScreen screen;
  final SweetAlertDialog dialog;

  LoginRegistrationCallback(LoginScreen screen, SweetAlertDialog dialog) {
    this.screen = screen;
    this.dialog = dialog;
  }

  @Override public void logError(String error) {
    super.logError(error);
    dialog.dismiss();
  }

  @Override public void onTokenReceived(String token, boolean newRegistration) {
    screen.registrationId = token;
    Log.d("Registration id", token);
    dialog.dismiss();
  }
}
