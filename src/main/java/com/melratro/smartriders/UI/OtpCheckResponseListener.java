/*
 * Handles a server reply for the sign-up screen. It dismisses the progress dialog, parses the
 * reply with ApiResponse and, on code 200, reads the data as JSON to decide whether to open the
 * OTP screen; other codes and unparsable replies each end in an error dialog.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OtpCheckResponseListener implements com.android.volley.Response.Listener<String> {
    final SignUpScreen signUpScreen;

    OtpCheckResponseListener(SignUpScreen signUpScreen) {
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
                //Check if OTP is provided and act accordingly
                JSONObject jsonData = new JSONObject(apiResponse.getData());
                // getBoolean throws JSONException when "otp" is missing or can't be read as a
                // boolean, which leads to the raw-reply dialog; a false value does nothing more.
                if(jsonData.getBoolean("otp")){
                    signUpScreen.goToOtpScreen(jsonData);
                }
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
