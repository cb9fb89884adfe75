/*
 * Volley string request whose form parameters carry the logged-in user's id under the driverid
 * key.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class DriverParamsRequest extends StringRequest {

    final SplashActivity activity;

    DriverParamsRequest (SplashActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();

        params.put("driverid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        return params;
    }
}
