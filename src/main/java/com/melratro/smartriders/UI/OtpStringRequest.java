/*
 * Volley string request whose form parameters pair the sign-up screen's userId field with the OTP
 * string given at construction. The userId is read when getParams runs, not when the request is
 * built.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class OtpStringRequest extends StringRequest {
    final SignUpScreen signUpScreen;
    final String otp;

    OtpStringRequest(SignUpScreen signUpScreen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String otp) {
        super(method, url, listener, errorListener);
        this.signUpScreen = signUpScreen;
        this.otp = otp;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", signUpScreen.userId);
        params.put("otp", otp);
        return params;
    }
}
