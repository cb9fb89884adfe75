/*
 * Cancels the pending ride request. It closes the timer overlay, shows a progress dialog and posts
 * to the cancel endpoint, with response and error listeners that take over that dialog.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;

class CancelRideClickListener implements View.OnClickListener {
    final UserSharingFragment fragment;

    CancelRideClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideTimerOverlay();
        SweetAlertDialog progressDialog = AppUtils.showProgressDialog(fragment.getActivity(), "Cancelling Request...");
        // Both listeners get the same progress dialog and dismiss it when the request ends,
        // whether it succeeds or fails.
        CancelRideRequest request = new CancelRideRequest(this, Request.Method.POST,
                "http://backend.example/services/location.asmx/cancelriderequest",
                new CancelRideResponseListener(this, progressDialog),
                new CancelRideErrorListener(this, progressDialog));


        // When sendRequest reports false, the dialog is dismissed here, because otherwise only the
        // listeners would close it.
        boolean didRequest = RequestManager.getInstance().sendRequest(request, fragment.getActivity());
        if (!didRequest)
            progressDialog.dismiss();
    }

}
