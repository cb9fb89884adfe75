/*
 * Handles the server reply to a sign-up submission. The progress dialog is dismissed first, then
 * the reply is parsed with ApiResponse. Code 200 shows the registration success view and hides the
 * OTP layout, any other code shows its status and message, and a JSON parse failure shows the raw
 * reply.
 */
package com.melratro.smartriders.UI;

import android.util.Log;
import android.view.View;

import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class SignUpResponseListener implements com.android.volley.Response.Listener<String> {
    final SignUpScreen signUpScreen;

    SignUpResponseListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Tag", response.toString());
        signUpScreen.progressDialog.dismiss();
        try {
            //Core response parser
            ApiResponse apiResponse;
            apiResponse = ApiResponse.parse(response);
            if(apiResponse.getCode() == 200){
                signUpScreen.showRegistrationSuccess();
                // This runs after the success call, so the OTP input is gone once registration
                // succeeds.
                signUpScreen.otpLayout.setVisibility(View.GONE);
            }else {
                //Show error from json
                AppUtils.showErrorDialog(signUpScreen, "Server Error",  "Status Code: "+apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }

        } catch (JSONException e) {
            //Show the raw response when it can't be parsed
            AppUtils.showErrorDialog(signUpScreen, "Invalid Server Response", response, null, null);
        }
    }
}
