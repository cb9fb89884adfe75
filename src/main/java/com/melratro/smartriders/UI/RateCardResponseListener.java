/*
 * Handles the rate-card reply for RateCardActivity. It closes the activity's progress dialog and
 * parses the envelope, and on code 200 maps the data to RateCardModel with Gson and passes it to
 * showRateCard. Other codes show the code and server message, and a body that is not valid JSON is
 * shown raw.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.RateCardModel;
import com.google.gson.Gson;

import org.json.JSONException;

class RateCardResponseListener implements Response.Listener<String> {
  final RateCardActivity activity;

  RateCardResponseListener(RateCardActivity activity) {
    this.activity = activity;
  }

  public void handleResponse(String response) {
    Log.d("Tag", response.toString());
    // Closed before parsing so it goes away on every path, errors included.
    activity.progressDialog.dismiss();
    try {
      ApiResponse mResponse = ApiResponse.parse(response); // may throw JSONException
      if (mResponse.getCode() == 200) {
        Gson gson = new Gson();
        RateCardModel rateCard = gson.fromJson(mResponse.getData(), RateCardModel.class);
        activity.showRateCard(rateCard);
      } else {
        AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + mResponse.getCode() + "\n" + mResponse.getMessage(), null, null);
      }
    } catch (JSONException e) {
      AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
    }
  }

  @Override public void onResponse(String response) {
    handleResponse(response);
  }
}
