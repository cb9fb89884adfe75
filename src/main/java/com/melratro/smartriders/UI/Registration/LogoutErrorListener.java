package com.melratro.smartriders.UI.Registration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

/**
 * Closes the progress dialog passed in, not the screen's own, before showing the error. The screen
 * stays open after a network or HTTP failure.
 */
class LogoutErrorListener implements Response.ErrorListener {

    final TermsAndConditionsScreen screen;
    final SweetAlertDialog progressDialog;

    LogoutErrorListener(TermsAndConditionsScreen screen, SweetAlertDialog progressDialog) {
        this.screen = screen;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
        AppUtils.showErrorDialog(screen, "Http Error",
                ErrorMessage.buildErrorMessage(error), null, null);
    }
}
