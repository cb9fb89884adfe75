/*
 * Handles a failed cancel request. It closes the progress dialog opened by CancelRideClickListener
 * and shows an error dialog whose text ErrorMessage builds from the Volley error.
 */
package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class CancelRideErrorListener implements Response.ErrorListener {
    final CancelRideClickListener owner;
    final SweetAlertDialog dialog;

    CancelRideErrorListener(CancelRideClickListener owner, SweetAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        // The activity is reached through the owning click listener's fragment.
        AppUtils.showErrorDialog(owner.fragment.getActivity(),
                "Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
