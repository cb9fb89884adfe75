/*
 * Handles the server's version reply on the splash screen. It parses the JSON and turns the
 * reported version string into an integer. It then compares that integer with the activity's
 * versionCode and either shows the outdated dialog or clears flag and continues to the GPS check.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.d.AppUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

class AppVersionListener implements Response.Listener<String> {


    final SplashActivity activity;

    AppVersionListener(final SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onResponse(String response)
    {
        handleVersion(response);
    }

    public void handleVersion(String response) {



        Log.d("Tag",response.toString());

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONObject jsonObjResponse = jsonObject.getJSONObject("response");
            // server version with the dots removed, compared against the installed version code
            int version = Integer.parseInt(jsonObjResponse.getString("version_number").replaceAll(Pattern.quote("."), ""));

            // Any mismatch, higher or lower, counts as outdated; for example "1.4" becomes 14 and
            // passes only when versionCode is 14.
            if(version != activity.versionCode) {

                activity.showOutdatedDialog();
            }
            else {
                activity.flag=false;
                activity.checkGpsAndContinue();
            }

        } catch (Exception ex) {
            // Malformed JSON, a missing field, or a version that is not a number after removing
            // the dots all end here.
            AppUtils.showErrorDialog(activity, "App version Error",ex.toString() + "Please try again", null, null);

        }
    }





}
