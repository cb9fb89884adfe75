/*
 * Volley error callback for the accept-ride POST. It closes the progress dialog shared with the
 * success listener, then shows an "Http Error" dialog whose text ErrorMessage builds from the
 * VolleyError.
 */
package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class AcceptErrorListener implements Response.ErrorListener {
    final SharingDriverNotificationActivity activity;
    final SweetAlertDialog dialog;

    AcceptErrorListener(SharingDriverNotificationActivity sharingDriverNotificationActivity, SweetAlertDialog dialog){
        this.activity=sharingDriverNotificationActivity;
        this.dialog=dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Dismissed first so the progress spinner is not left showing under the error dialog.
        dialog.dismiss();
        AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(volleyError), null, null);
    }
}
