package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class OtpResendErrorListener implements Response.ErrorListener {
    final SignUpScreen screen;

    OtpResendErrorListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Here the error dialog is shown before the progress dialog is dismissed.
        AppUtils.showErrorDialog(screen, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);

        screen.progressDialog.dismiss();
    }
}
