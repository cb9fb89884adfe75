package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class RideHistoryErrorListener implements Response.ErrorListener {
    final RideHistoryListActivity activity;

    RideHistoryErrorListener(RideHistoryListActivity rideHistoryListActivity) {
        activity = rideHistoryListActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the progress dialog before reporting the transport or HTTP failure built from the
        // Volley error.
        activity.progressDialog.dismiss();
        AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
