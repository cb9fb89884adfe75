/*
 * Volley error callback for requests made from the sharing driver fragment: it dismisses the
 * progress dialog passed in at construction and shows an Http Error dialog with the message built
 * from the VolleyError.
 */
package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class HttpErrorListener implements com.android.volley.Response.ErrorListener{
    final SharingDriverFragment fragment;
    final SweetAlertDialog dialog;

    HttpErrorListener(SharingDriverFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        AppUtils.showErrorDialog(fragment.getActivity(),"Http Error", ErrorMessage.buildErrorMessage(error),null,null);
    }
}
