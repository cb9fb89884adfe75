/*
 * Handles a failed Volley fare-quote call. It dismisses the progress dialog passed in at
 * construction, then shows an Http Error dialog whose text ErrorMessage builds from the
 * VolleyError.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class FareQuoteErrorListener implements Response.ErrorListener {
  final FareQuoteActivity activity;
  final SweetAlertDialog dialog;

  FareQuoteErrorListener(FareQuoteActivity activity, SweetAlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onErrorResponse(VolleyError error) {
    dialog.dismiss();
    AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
  }
}
