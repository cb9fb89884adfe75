/*
 * Handles a failed sign-up request. It shows an "Http Error" dialog with text built from the
 * Volley error, with no click listeners, then dismisses the sign-up screen's progress dialog.
 */
package com.melratro.smartriders.UI;

import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class SignUpErrorListener implements com.android.volley.Response.ErrorListener {
    final SignUpScreen signUpScreen;

    SignUpErrorListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.showErrorDialog(signUpScreen, "Http Error", ErrorMessage.buildErrorMessage(volleyError), null, null);
        //Clear the progress dialog
        signUpScreen.progressDialog.dismiss();
    }
}
