/*
 * Handles the server's reply to a cancel request. It dismisses the progress dialog, parses the
 * body with ApiResponse and shows a dialog chosen by the response code. When the body is not the
 * expected JSON, it shows an invalid-response dialog instead.
 */
package com.melratro.smartriders.pickup;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response.Listener;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class CancelResponseListener implements Listener<String> {
		
	final CancelRequestClickListener owner;
	final SweetAlertDialog dialog;

	CancelResponseListener(CancelRequestClickListener owner, 
			SweetAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	
	public void handleResponse(String response) {
		try {
			Log.d("Tag", response.toString());
			
			// Dismissed before parsing so it closes even when parse throws.
			dialog.dismiss();
			
			final ApiResponse parseResponse = ApiResponse.parse(response);
			// Code 200 confirms the cancellation, and 201 warns that a driver already accepted.
			// Any other code is shown with its message, e.g. "Status Code: 500\n" followed by the
			// server text.
			if(parseResponse.getCode() == 200){
				AppUtils.showConfirmDialog(
						owner.owner.getActivity(), 
						"Request Canceled", 
						"Ride request has been canceled successfully", 
						null, 
						null);
			} else if(parseResponse.getCode() == 201){
				AppUtils.showErrorDialog(
						owner.owner.getActivity(), 
						"Warning", 
						"Your request has already accepted by available driver. "
						+ "Please wait you will get confirmation soon", 
						null, 
						null);				
			} else {
				AppUtils.showErrorDialog(
						owner.owner.getActivity(), 
						"Server Error", 
						"Status Code: " 
								+ parseResponse.getCode()
								+ "\n" + parseResponse.getMessage(), 
						null, 
						null);
			}
			
		} catch (JSONException e) {
			// The raw body itself becomes the dialog text.
			AppUtils.showErrorDialog(
					owner.owner.getActivity(), 
					"Invalid Server Response", response, 
					null, 
					null);
			
		}
	}
}
