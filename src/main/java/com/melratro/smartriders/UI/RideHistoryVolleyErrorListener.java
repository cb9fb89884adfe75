package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class RideHistoryVolleyErrorListener implements Response.ErrorListener {
    final RideHistoryListActivity activity;

    RideHistoryVolleyErrorListener(RideHistoryListActivity rideHistoryListActivity) {
        activity = rideHistoryListActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the progress dialog, then shows the message built from the Volley error.
        activity.progressDialog.dismiss();
        AppUtils.showErrorDialog(activity, "Http Error", ErrorMessage.buildErrorMessage(error), null, null);
    }
}
