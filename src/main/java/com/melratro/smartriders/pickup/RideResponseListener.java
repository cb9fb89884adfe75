/*
 * Handles the ride request's response: it dismisses the progress dialog, parses the body into an
 * ApiResponse and branches on its code.
 */
package com.melratro.smartriders.pickup;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RideResponseListener implements Response.Listener<String> {
	final SweetAlertDialog dialog;

	final PickupFragment fragment;

	RideResponseListener(PickupFragment fragment, SweetAlertDialog dialog) {
		super();
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void handleResponse(String response) {
		dialog.dismiss();
		Log.d("Tag", response.toString());
		try {
			ApiResponse apiResponse = ApiResponse.parse(response);
			int statusCode = apiResponse.getCode();

			// Code 201 lets the rider choose recharge or cash through showError. Code 200 takes
			// search_id from the data JSON (for example, {"search_id":"42"} gives searchId "42")
			// and starts the countdown. Any other code shows the code and the message.
			if (statusCode == 201) {
				fragment.showError(apiResponse.getMessage());

			} else if (statusCode == 200) {
				fragment.searchActive = false;

				JSONObject data = new JSONObject(apiResponse.getData());
				fragment.searchId = data.getString("search_id");

				fragment.showCountdown();

			} else {
				AppUtils.showErrorDialog(fragment.getActivity(), "Server Error",
						"Status Code: " + apiResponse.getCode() + "\n"
								+ apiResponse.getMessage(), null, null);

			}

		} catch (JSONException e) {
			// A body or data field that is not valid JSON ends up here, and the raw response is
			// shown.
			AppUtils.showErrorDialog(fragment.getActivity(), "Invalid Server Response", response, null, null);

		}
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

}
