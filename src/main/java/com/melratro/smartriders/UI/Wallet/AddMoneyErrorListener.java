/*
 * Handles a failed add-money HTTP call. It closes the SweetAlertDialog handed to its constructor,
 * then shows an "Http Error" dialog built from the Volley error.
 */
package com.melratro.smartriders.UI.Wallet;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class AddMoneyErrorListener implements Response.ErrorListener {
    final WalletAddMoneyActivity activity;
    /**
     * Held here instead of on the activity, so the caller must pass the very dialog showing for
     * this request.
     */
    final SweetAlertDialog dialog;

    AddMoneyErrorListener(WalletAddMoneyActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
        AppUtils.showErrorDialog(this.activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
