/*
 * On a failed Volley login call, closes LoginScreen's progress dialog and shows an Http Error
 * dialog with the message ErrorMessage builds from the VolleyError.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class LoginErrorListener implements Response.ErrorListener {
  final LoginScreen screen;

  LoginErrorListener(LoginScreen screen) {
    this.screen = screen;
  }

  @Override public void onErrorResponse(VolleyError error) {
    screen.progressDialog.dismiss();
    AppUtils.showErrorDialog(screen, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
  }
}
