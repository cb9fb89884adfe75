package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.AppUtils;

import java.util.HashMap;
import java.util.Map;

class SignUpRequest extends StringRequest {
    final SignUpScreen screen;

    SignUpRequest(SignUpScreen signUpScreen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        screen = signUpScreen;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("name", screen.nameField.getText().toString());
        params.put("email", screen.emailField.getText().toString());
        params.put("password", screen.passwordField.getText().toString());
        params.put("mobilenumber", screen.mobileField.getText().toString());
        params.put("dateofbirth", screen.dobView.getText().toString());
        params.put("genderid", screen.genderId);
        params.put("roleid", screen.roleId);
        // Without a picture profilepic is sent as an empty string rather than left out.
        if (screen.profileImageData != null) {
            params.put("profilepic", screen.profileImageData);
        } else {
            params.put("profilepic", "");
        }
        params.put("devicetoken", "1234567857");
        params.put("devicetype", "Android");
        params.put("promocode", screen.promoCode);
        params.put("macaddress", AppUtils.getAndroidId(screen));
        return params;
    }
}
