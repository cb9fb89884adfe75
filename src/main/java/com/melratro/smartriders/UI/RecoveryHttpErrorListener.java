/*
 * Volley error handler for the recovery request. It dismisses the progress dialog first, then
 * shows an error dialog built from the Volley error, whose confirm button finishes the splash
 * screen through SharingRecoveryErrorDismissListener.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class RecoveryHttpErrorListener implements Response.ErrorListener{

    final SplashActivity activity;
    final SweetAlertDialog dialog;

    RecoveryHttpErrorListener(final  SplashActivity activity, final SweetAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onErrorResponse(VolleyError error) {


        dialog.dismiss();

        AppUtils.showErrorDialog(activity, "Recovery Http Error", ErrorMessage.buildErrorMessage(error), new SharingRecoveryErrorDismissListener(this), null);

    }
}
