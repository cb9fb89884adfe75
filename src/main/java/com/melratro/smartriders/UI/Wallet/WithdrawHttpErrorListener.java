/*
 * Handles an HTTP failure for the withdraw activity. The activity's progress dialog is closed
 * first, then an "Http Error" dialog shows the message built from the Volley error, just as
 * WithdrawRequestErrorListener does.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class WithdrawHttpErrorListener implements Response.ErrorListener {
    final WalletWithdrawMoneyActivity activity;

    WithdrawHttpErrorListener(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        AppUtils.showErrorDialog(this.activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
