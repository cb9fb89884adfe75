/*
 * Volley string request for the signed-in driver's ride history. It posts the current user's id as
 * the form field driverid, and holds the activity only as a Context for DataHelper.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class DriverHistoryRequest extends StringRequest {
    final RideHistoryListActivity activity;

    DriverHistoryRequest(RideHistoryListActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Built when Volley sends the request, so it uses whichever user is stored at that moment.
        Map<String, String> params = new HashMap<>();
        params.put("driverid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        return params;
    }
}
