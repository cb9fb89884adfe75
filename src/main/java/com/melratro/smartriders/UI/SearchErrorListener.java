/*
 * Handles a failed request by dismissing the progress dialog it holds, then showing an error
 * dialog with the message ErrorMessage builds from the Volley error.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class SearchErrorListener implements Response.ErrorListener {

    final DriverInfoWindowActivity activity;
    final SweetAlertDialog dialog;
    SearchErrorListener(DriverInfoWindowActivity activity, SweetAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        // The title is fixed as "Error"; only the body changes with the error.
        AppUtils.showErrorDialog(activity, "Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
