package com.melratro.smartriders.UI;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Driver-side recovery response on the splash screen. It routes by current_status to the journey
 * screen or home, or shows an error whose confirm finishes the splash.
 */
class RecoveryStatusResponseListener implements Response.Listener<String> {
    final SplashActivity splashActivity;
    final SweetAlertDialog dialog;

    RecoveryStatusResponseListener(SplashActivity splashActivity, SweetAlertDialog dialog) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Tag", response.toString());
        Log.d("Tag", response.toString());

        // The progress dialog closes first, so it never stays up behind navigation or an error
        // dialog.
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
                // Request, accepted and started statuses open the driver journey screen in recovery
                // mode, with the status and the recovery notification as extras.
                if(recoveryStatus == AppConstants.codeRideRequest || recoveryStatus == AppConstants.codeRideAccepted || recoveryStatus == AppConstants.codeRideStarted){
                    //Start ride request recovery immediately here
                    DriverRideRequestRecovery.getInstance(splashActivity).getStatus();

                    Intent callJourney = new Intent(splashActivity, DriverMapJourneyActivity.class);
                    //Add extras to identify the page to display
                    callJourney.putExtra("DISPLAY_MODE", DriverMapJourneyActivity.RECOVERY_DISPLAY_MODE);
                    callJourney.putExtra("DRIVER_RECOVERY_STATUS", recoveryStatus);
                    callJourney.putExtra("USER_NOTIFICATION_DETAILS", DriverRideRequestRecovery.getInstance(splashActivity).getNotification());

                    splashActivity.startActivity(callJourney);
                    splashActivity.finish();
                }else{

                    // An ended ride, or any other status, returns home with the stored user's type.
                    Intent callHome = new Intent(splashActivity, HomeActivity.class);
                    callHome.putExtra("USER_TYPE", DataHelper.getInstance(splashActivity.getApplicationContext()).getUser().getType());
                    splashActivity.startActivity(callHome);
                    splashActivity.finish();
                }
            }else {
                //Show error from json
                AppUtils.showErrorDialog(splashActivity, "Error", "Recovery failure error from server", new RecoveryDialogFinishListener(this), null);
            }

        } catch (JSONException e) {
            // An unparseable body, or data without an integer current_status, shows the same
            // message as a non-200 code.
            AppUtils.showErrorDialog(splashActivity, "Error", "Recovery failure error from server", new RecoveryParseFinishListener(this), null);
        }
    }
}
