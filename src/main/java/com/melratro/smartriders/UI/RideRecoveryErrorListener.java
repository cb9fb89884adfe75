/*
 * Handles a failed ride recovery request. It closes the dialog passed in, then reports the Volley
 * error in a "Recovery Http Error" dialog whose button finishes the splash activity.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class RideRecoveryErrorListener implements Response.ErrorListener{

    final SplashActivity splashActivity;
    final SweetAlertDialog  dialog;

    RideRecoveryErrorListener(SplashActivity splashActivity, SweetAlertDialog  dialog) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        //Dismiss the dialog here too
        dialog.dismiss();
        // Passing this lets the dismiss listener reach splashActivity; the last listener argument
        // is left null.
        AppUtils.showErrorDialog(splashActivity, "Recovery Http Error",
                ErrorMessage.buildErrorMessage(volleyError),
                new RideRecoveryErrorDismissListener(this), null);
    }
}
