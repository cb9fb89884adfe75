/*
 * Error callback for the go-offline request. It dismisses the progress dialog and shows an HTTP
 * error built from the Volley error. The driver's availability flag, tracking and layout are left
 * unchanged, so the screen stays in its online state.
 */
package com.melratro.smartriders.UI.Sharing;


import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class GoOffLineErrorListener implements Response.ErrorListener {
    final SharingDriverFragment fragment;
    final SweetAlertDialog dialog;

    GoOffLineErrorListener(SharingDriverFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        AppUtils.showErrorDialog(fragment.getActivity(), "Http Error",
                ErrorMessage.buildErrorMessage(error),
                null, null);
    }


}
