/*
 * Volley string request that sends the stored user's id as userid. The Context is kept only so
 * DataHelper can read that user when Volley builds the body.
 */
package com.melratro.smartriders.UI;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * String request that sends the signed-in user's id as the form field "userid".
 */
public class LogoutRequest extends StringRequest {

    final Context context;

    public LogoutRequest(Context context, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.context = context;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Read when the body is built, so the stored user must still be present when the request
        // is sent.
        params.put("userid", String.valueOf(DataHelper.getInstance(context).getUser().getId()));
        return params;
    }
}
