/*
 * Handles a failed OTP check request. It shows an "Http Error" dialog with text built from the
 * Volley error, passing null for both listener arguments, then dismisses the sign-up screen's
 * progress dialog.
 */
package com.melratro.smartriders.UI;

import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class OtpCheckErrorListener implements com.android.volley.Response.ErrorListener {
    final SignUpScreen signUpScreen;

    OtpCheckErrorListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.showErrorDialog(signUpScreen, "Http Error", ErrorMessage.buildErrorMessage(volleyError), null, null);
        //Clear the progress dialog
        signUpScreen.progressDialog.dismiss();
    }
}
