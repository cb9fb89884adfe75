/*
 * Handles the server's reply to a cancel request. The dialog is dismissed first, then the body is
 * parsed as an ApiResponse, and its code decides which dialog the user sees.
 */
package com.melratro.smartriders.UI.Sharing;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class CancelRideResponseListener implements Response.Listener<String> {
    final CancelRideClickListener owner;
    final SweetAlertDialog dialog;

    CancelRideResponseListener(CancelRideClickListener owner, SweetAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void handleResponse(String response) {
        Log.d("Tag", response.toString());
        dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            // Code 200 means the request was canceled. Code 201 means a driver already accepted
            // it, so it stands. Any other code shows that code with the server's message.
            if (apiResponse.getCode() == 200) {
                AppUtils.showConfirmDialog(owner.fragment.getActivity(), "Request Canceled", "Ride request has been canceled successfully", null, null);
            } else if (apiResponse.getCode() == 201) {
                AppUtils.showErrorDialog(owner.fragment.getActivity(), "Warning", "Your request has already accepted by available driver. Please wait you will get confirmation soon", null, null);
            } else {
                AppUtils.showErrorDialog(owner.fragment.getActivity(), "Server Error", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), null, null);
            }

        } catch (JSONException ex) {
            // A body that ApiResponse cannot parse is shown to the user as raw text.
            AppUtils.showErrorDialog(owner.fragment.getActivity(), "Invalid Server Response", response, null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        // Volley calls this on a response, and it passes the body to handleResponse.
        handleResponse(response);
    }
}
