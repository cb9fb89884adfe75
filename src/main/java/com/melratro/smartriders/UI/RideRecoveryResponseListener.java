package com.melratro.smartriders.UI;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.recovery.DriverAcceptedRideRecovery;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer-side recovery response on the splash screen. It routes by current_status to the user
 * journey screen or home, or shows an error whose confirm finishes the splash.
 */
class RideRecoveryResponseListener implements Response.Listener<String>{
    final SplashActivity splashActivity;
    final SweetAlertDialog  dialog;

    RideRecoveryResponseListener(SplashActivity splashActivity, SweetAlertDialog dialog) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Tag", response.toString());
        // The progress dialog closes before parsing, so it never lingers behind navigation or an
        // error dialog.
        dialog.dismiss();
        try {
            //Core response parser
            ApiResponse apiResponse;
            apiResponse = ApiResponse.parse(response);
            if(apiResponse.getCode() == 200){
                //Get a response
                JSONObject jsonData = new JSONObject(apiResponse.getData());

                //Call the ride recovery only if a ride has been offered
                int recoveryStatus = jsonData.getInt("current_status");

                // Request, accepted and started statuses open the user journey screen in recovery
                // mode, with the status and the accepted-ride notification as extras.
                if(recoveryStatus == AppConstants.codeRideRequest || recoveryStatus == AppConstants.codeRideAccepted || recoveryStatus == AppConstants.codeRideStarted){
                    //Call Accepted ride recovery activity here
                    //Pass extras to get the screen to display
                    Intent callJourney = new Intent(splashActivity, UserMapJourneyActivity.class);

                    //Add extras to identify the page to display
                    callJourney.putExtra("DISPLAY_MODE", UserMapJourneyActivity.RECOVERY_DISPLAY_MODE);
                    callJourney.putExtra("CUSTOMER_RECOVERY_STATUS", recoveryStatus);
                    callJourney.putExtra("DRIVER_NOTIFICATION_DETAILS", DriverAcceptedRideRecovery.getInstance(splashActivity).getNotification());

                    splashActivity.startActivity(callJourney);
                    splashActivity.finish();
                    splashActivity.finish();

                }else{

                    // An ended ride, or any other status, goes home with the stored user's type.
                    Intent callHome = new Intent(splashActivity, HomeActivity.class);
                    callHome.putExtra("USER_TYPE", DataHelper.getInstance(splashActivity.getApplicationContext()).getUser().getType());
                    splashActivity.startActivity(callHome);
                    splashActivity.finish();

                }
            }else {
                //Show error from json
                AppUtils.showErrorDialog(splashActivity, "Error", "Recovery failure error from server", new RideRecoveryDismissListener(this), null);
            }
        } catch (JSONException e) {
            // An unparseable body, or data without an integer current_status, gives the non-200
            // message but with its own confirm handler.
            AppUtils.showErrorDialog(splashActivity, "Error", "Recovery failure error from server", new RideRecoveryParseDismissListener(this), null);
        }
    }
}
