/*
 * When a withdraw-screen request fails, closes the activity's progress dialog and shows an "Http
 * Error" dialog built from the Volley error. Its behaviour matches WithdrawHttpErrorListener step
 * for step.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class WithdrawRequestErrorListener implements Response.ErrorListener {
    final WalletWithdrawMoneyActivity activity;

    WithdrawRequestErrorListener(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        AppUtils.showErrorDialog(this.activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
