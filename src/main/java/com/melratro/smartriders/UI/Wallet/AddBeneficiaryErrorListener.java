/*
 * Handles a failed add-beneficiary HTTP call on the activity it holds. It closes the activity's
 * progress dialog first, then shows an "Http Error" dialog with the message built from the Volley
 * error.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class AddBeneficiaryErrorListener implements Response.ErrorListener {
    final AddBeneficiaryActivity activity;

    AddBeneficiaryErrorListener(AddBeneficiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        AppUtils.showErrorDialog(this.activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
