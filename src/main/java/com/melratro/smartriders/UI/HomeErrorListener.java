/*
 * Handles a failed Volley call from HomeActivity. It dismisses the progress dialog given at
 * construction, then shows an Http Error dialog whose text ErrorMessage builds from the
 * VolleyError.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class HomeErrorListener implements Response.ErrorListener {
  final HomeActivity activity;
  final SweetAlertDialog dialog;

  HomeErrorListener(HomeActivity activity, SweetAlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onErrorResponse(VolleyError error) {
    dialog.dismiss();
    AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
  }
}
