/*
 * Volley string request for login whose form body is built from LoginScreen's email and password
 * fields, plus device details, at the moment Volley asks for it.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.AppUtils;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
  final LoginScreen screen;

  LoginRequest(LoginScreen screen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.screen = screen;
  }

  @Override protected Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>();
    String email = screen.emailField.getText().toString();
    String password = screen.passwordField.getText().toString();
    params.put("username", email);
    params.put("password", password);
    params.put("devicetoken", AppUtils.getDeviceId(screen));
    // Holds whatever token LoginRegistrationCallback has stored by the time the body is built.
    params.put("macaddress", screen.registrationId);
    params.put("devicetype", "Android");
    return params;
  }
}
