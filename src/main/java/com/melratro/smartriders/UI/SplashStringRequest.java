/*
 * Volley StringRequest for the splash screen that passes method, URL and listeners straight to
 * StringRequest and adds no params or headers of its own.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class SplashStringRequest extends StringRequest{
    final SplashActivity activity;

    SplashStringRequest(final SplashActivity activity,int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
