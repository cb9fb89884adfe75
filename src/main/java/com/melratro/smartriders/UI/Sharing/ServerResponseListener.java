/*
 * Handles the server reply to a ride request action on the notification screen. On code 200 it
 * swaps the accept and reject buttons for the pickup, call and call-admin buttons; any other code
 * shows an error dialog whose confirm action removes the customer and closes the screen, and a
 * reply that cannot be parsed shows the raw body.
 */
package com.melratro.smartriders.UI.Sharing;

import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

class ServerResponseListener implements com.android.volley.Response.Listener<String>{

    final SharingDriverNotificationActivity activity;
    final SweetAlertDialog dialog;

    ServerResponseListener(SharingDriverNotificationActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    public void handleResponse(String response) {
        Log.d("Tag", response.toString());
        dialog.dismiss();
        ApiResponse apiResponse;
        try {
            apiResponse = ApiResponse.parse(response);
            if(apiResponse.getCode()==200){
                //update ui state
                activity.pickupButton.setVisibility(View.VISIBLE);
                activity.callButton.setVisibility(View.VISIBLE);
                activity.callAdminButton.setVisibility(View.VISIBLE);
                activity.acceptButton.setVisibility(View.GONE);
                activity.rejectButton.setVisibility(View.GONE);
            }else{
                // The text joins code and message, so code 400 with message X reads Status Code:
                // 400, then X on a new line.
                AppUtils.showErrorDialog(activity,"Server Error","Status Code: "+apiResponse.getCode()+"\n"+apiResponse.getMessage(),new RemoveCustomerClickListener(this),null);
            }
        } catch (Exception e) {
            AppUtils.showErrorDialog(activity,"Invalid Server Response",response,null,null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
