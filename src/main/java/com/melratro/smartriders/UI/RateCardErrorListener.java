package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class RateCardErrorListener implements Response.ErrorListener {
    final RateCardActivity activity;

    RateCardErrorListener(RateCardActivity rateCardActivity) {
        activity = rateCardActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the progress dialog first, then reports the failure text built from the Volley
        // error.
        activity.progressDialog.dismiss();
        AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
