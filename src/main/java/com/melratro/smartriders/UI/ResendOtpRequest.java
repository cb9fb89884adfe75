package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a new OTP for the user id and mobile number from the registration reply.
 */
class ResendOtpRequest extends StringRequest {
    final SignUpScreen signUpScreen;

    ResendOtpRequest(SignUpScreen signUpScreen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.signUpScreen = signUpScreen;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", signUpScreen.userId);
        params.put("mobilenumber", signUpScreen.mobileNumber);
        return params;
    }
}
