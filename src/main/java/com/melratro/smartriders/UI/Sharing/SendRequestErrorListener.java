package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class SendRequestErrorListener implements Response.ErrorListener {
    final UserSharingFragment fragment;
    final SweetAlertDialog progressDialog;
    SendRequestErrorListener(UserSharingFragment fragment, SweetAlertDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        AppUtils.showErrorDialog(fragment.getActivity(), "Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
