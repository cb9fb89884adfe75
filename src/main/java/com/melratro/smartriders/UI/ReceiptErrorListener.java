/*
 * Volley error callback for the receipt submission. It dismisses the dialog it was given, then
 * reports the failure in an error dialog whose text is built from the VolleyError.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class ReceiptErrorListener implements Response.ErrorListener {
    final DriverReceiptActivity activity;
    final SweetAlertDialog dialog;

    ReceiptErrorListener(DriverReceiptActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Dismissed before the error is shown, so only the error dialog stays on screen.
        dialog.dismiss();
        AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(volleyError), null, null);
    }
}
