/*
 * Volley string request that posts one e-mail address as the form field email.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a new password to the given e-mail address.
 */
class ForgotPasswordRequest extends StringRequest {
    final LoginScreen screen;
    final String emailId;

    ForgotPasswordRequest(LoginScreen screen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String emailId) {
        super(method, url, listener, errorListener);
        this.screen = screen;
        this.emailId = emailId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The address is sent exactly as it was given; no check is made here.
        params.put("email", emailId);
        return params;
    }
}
