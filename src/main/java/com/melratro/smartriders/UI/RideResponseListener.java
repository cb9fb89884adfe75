/*
 * Handles the reply to a ride request. It dismisses the progress dialog and parses the body as an
 * ApiResponse. A 200 code opens a FareEstimateDialog over the data, whose buttons go to
 * SharingClickListener. Any other code shows that code and the server message, and unparsable JSON
 * shows a fixed invalid-response error.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.UI.Sharing.FareEstimateDialog;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class RideResponseListener implements Response.Listener<String> {
    final DriverInfoWindowActivity activity;
    final SweetAlertDialog dialog;
    RideResponseListener(DriverInfoWindowActivity activity, SweetAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (apiResponse.getCode() == 200) {
                FareEstimateDialog fareEstimateDialog = new FareEstimateDialog(activity);
                // Passing this listener lets SharingClickListener reach the same activity through
                // its activity field, and passing the dialog lets it dismiss this dialog after a
                // click.
                fareEstimateDialog.show(apiResponse.getData(), new SharingClickListener(this, fareEstimateDialog));

            } else {
                AppUtils.showErrorDialog(activity, "Error", "Status code: " + apiResponse.getCode() + "\nError message: " +
                        apiResponse.getMessage(),null, null);
            }
        }catch (JSONException e){
            AppUtils.showErrorDialog(activity, "Error", "Invalid Response from server",null, null);
        }
    }
}
