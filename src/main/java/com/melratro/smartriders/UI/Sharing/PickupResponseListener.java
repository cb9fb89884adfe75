/*
 * Handles the pickup POST's body. It closes the progress dialog and parses the body with
 * ApiResponse. On code 200 it finishes the activity, first opening HomeActivity unless the screen
 * is in REQUEST_DISPLAY_MODE. Any other code shows the server's message. A body that fails to
 * parse is shown raw under "Invalid Server Response".
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.UI.DriverMapJourneyActivity;
import com.melratro.smartriders.UI.HomeActivity;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;

class PickupResponseListener implements Response.Listener<String> {
    final SharingDriverNotificationActivity activity;
    final SweetAlertDialog dialog;

    PickupResponseListener(SharingDriverNotificationActivity sharingDriverNotificationActivity, SweetAlertDialog dialog){
        this.activity=sharingDriverNotificationActivity;
        this.dialog=dialog;
    }

    @Override
    public void onResponse(String responseString) {
        Log.d("Tag", responseString.toString());
        dialog.dismiss();
        try {
            ApiResponse response = ApiResponse.parse(responseString);
            if (response.getCode()==200)
            {
                // In REQUEST_DISPLAY_MODE the activity only finishes. In other modes HomeActivity
                // is started with the user's type as USER_TYPE before finishing.
                if (activity.displayMode!=DriverMapJourneyActivity.REQUEST_DISPLAY_MODE){
                    Intent intent= new Intent(activity,HomeActivity.class);
                    intent.putExtra("USER_TYPE", DataHelper.getInstance(activity).getUser().getType());
                    activity.startActivity(intent);
                }
                activity.finish();
            }
            else{
                AppUtils.showErrorDialog(activity, "Error",response.getMessage(), null, null);
            }
        }
        catch (Exception ex)
        {
            // Any exception in the try block lands here, including one thrown while starting
            // HomeActivity, and is reported with the raw body.
            AppUtils.showErrorDialog(activity, "Invalid Server Response", responseString, null, null);
        }
    }
}
