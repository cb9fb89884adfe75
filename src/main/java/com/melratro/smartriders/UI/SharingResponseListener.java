/*
 * Handles the reply to a sharing request. It logs the raw body, dismisses the progress dialog and
 * branches on the parsed ApiResponse code. A 200 reads search_id from the data and shows the
 * request-sent dialog, and a 201 passes the server message to the payment dialog. Other codes show
 * that code and message.
 */
package com.melratro.smartriders.UI;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SharingResponseListener implements Response.Listener<String> {
    final DriverInfoWindowActivity activity;
    final SweetAlertDialog dialog;
    SharingResponseListener(DriverInfoWindowActivity activity, SweetAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Tag", response.toString());
        dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if(apiResponse.getCode()==200){
                // The data field is itself a JSON string. If it is malformed or has no search_id,
                // a JSONException is thrown, and the catch shows the raw response body.
                JSONObject jsonObject = new JSONObject(apiResponse.getData());
                activity.showRequestSentDialog(jsonObject.getString("search_id"));
            }else if(apiResponse.getCode()==201){
                //payment dialog
                activity.showPaymentDialog(apiResponse.getMessage());
            }else{
                AppUtils.showErrorDialog(activity, "Server Error", "Status Code: " + apiResponse.getCode() + "\n" +
                        apiResponse.getMessage(), null, null);
            }
        } catch (JSONException e) {
            //server response is not valid one
            AppUtils.showErrorDialog(activity, "Invalid Server Response", response, null, null);
        }

    }
}
