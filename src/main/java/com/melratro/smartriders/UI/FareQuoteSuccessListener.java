/*
 * Handles a successful HTTP reply to the fare-quote request. It closes the progress dialog and
 * parses the envelope with ApiResponse. On code 200 it maps the data to FareQuoteResponse with
 * Gson and passes it to FareQuoteActivity.showFareQuote. Any other code, or a body that is not
 * valid JSON, shows an error dialog instead.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.google.gson.Gson;

import org.json.JSONException;

class FareQuoteSuccessListener implements Response.Listener<String> {
  final FareQuoteActivity activity;
  final SweetAlertDialog dialog;

  FareQuoteSuccessListener(FareQuoteActivity activity, SweetAlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void handleResponse(String response) {
    Log.d("Tag", response.toString());
    dialog.dismiss();
    try {
      ApiResponse mResponse = ApiResponse.parse(response); // may throw JSONException
      if (mResponse.getCode() == 200) {
        Gson gson = new Gson();
        FareQuoteResponse fareQuoteResponse = gson.fromJson(mResponse.getData(), FareQuoteResponse.class);
        activity.showFareQuote(fareQuoteResponse);
      } else {
        // The message puts the code on one line and the server's message on the next, for example
        // Status Code: 404, then the text.
        AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + mResponse.getCode() + "\n" + mResponse.getMessage(), null, null);
      }
    } catch (JSONException e) {
      // The raw body is shown so the unparsable reply can be read.
      AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
    }
  }

  @Override public void onResponse(String response) {
    handleResponse(response);
  }
}
