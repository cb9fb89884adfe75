/*
 * Handles a failed Volley password call from LoginScreen. It dismisses the progress dialog given
 * at construction, then shows an Http Error dialog whose text ErrorMessage builds from the
 * VolleyError.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class PasswordChangeErrorListener implements Response.ErrorListener {
  final LoginScreen screen;
  final SweetAlertDialog dialog;

  PasswordChangeErrorListener(LoginScreen screen, SweetAlertDialog dialog) {
    this.screen = screen;
    this.dialog = dialog;
  }

  @Override public void onErrorResponse(VolleyError error) {
    dialog.dismiss();
    AppUtils.showErrorDialog(screen, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
  }
}
