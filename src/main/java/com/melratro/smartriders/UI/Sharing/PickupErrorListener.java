/*
 * Volley error callback for the pickup POST. It closes the progress dialog shared with
 * PickupResponseListener and shows an "Http Error" dialog with the text ErrorMessage builds from
 * the VolleyError.
 */
package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class PickupErrorListener implements Response.ErrorListener {
    final SharingDriverNotificationActivity activity;
    final SweetAlertDialog dialog;

    PickupErrorListener(SharingDriverNotificationActivity sharingDriverNotificationActivity, SweetAlertDialog dialog){
        this.activity=sharingDriverNotificationActivity;
        this.dialog=dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Dismissed first so the progress spinner is not left under the error dialog.
        dialog.dismiss();
        AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(volleyError), null, null);
    }
}
