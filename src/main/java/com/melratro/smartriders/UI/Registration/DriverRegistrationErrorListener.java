package com.melratro.smartriders.UI.Registration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

/**
 * Covers failures Volley reports itself, such as timeouts and error statuses. The screen stays
 * open, so the user can try again.
 */
class DriverRegistrationErrorListener implements Response.ErrorListener {

    final TermsAndConditionsScreen screen;

    DriverRegistrationErrorListener(TermsAndConditionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showErrorDialog(screen, "Http Error",
                ErrorMessage.buildErrorMessage(error), null, null);
        screen.progressDialog.dismiss();
    }
}
