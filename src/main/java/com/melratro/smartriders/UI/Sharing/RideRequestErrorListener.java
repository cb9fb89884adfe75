/*
 * Handles a failed sharing ride request. It closes the progress dialog it was given and shows an
 * error dialog whose text ErrorMessage builds from the Volley error.
 */
package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class RideRequestErrorListener implements Response.ErrorListener {
    /**
     * Holds the fragment directly, unlike CancelRideErrorListener, which reaches it through its
     * owner.
     */
    final UserSharingFragment fragment;
    final SweetAlertDialog dialog;

    RideRequestErrorListener(UserSharingFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        AppUtils.showErrorDialog(fragment.getActivity(),
                "Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
