/*
 * Handles the recovery check on the splash screen: it dismisses the progress dialog, parses the
 * API envelope and decides where the app resumes. An active status with customers updates the
 * shared pickup list and may reopen the driver notification screen for one customer; otherwise it
 * opens the home screen, clearing the pickup list first when there are no active customers.
 * Replies with another code, and JSON errors, show an error dialog whose confirm button finishes
 * the splash screen.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.UI.Sharing.SharingDriverNotificationActivity;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CustomerStatusListener implements Response.Listener<String>{

    final SplashActivity activity;
    final SweetAlertDialog dialog;

    CustomerStatusListener(final SplashActivity activity, final SweetAlertDialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response)
    {
        handleCustomerStatus(response);
    }

    public void handleCustomerStatus(String response ) {

        Log.d("Tag",response.toString());
        // The progress dialog goes away before parsing, so it is gone on the success path and on
        // both error paths.
        dialog.dismiss();

        try {
            final ApiResponse apiResponse = ApiResponse.parse(response);

            // Only code 200 goes on; any other code shows the failure dialog at the end.
            if(apiResponse.getCode() == 200) {

                final JSONObject jsonObject = new JSONObject(apiResponse.getData());

                // A missing current_status key is handled the same as a false one: the pickup list
                // is cleared and the home screen opens.
                if(jsonObject.has("current_status")) {

                    boolean status =  jsonObject.getBoolean("current_status");

                    if(status)
                    {
                        final JSONArray customers = jsonObject.getJSONArray("customers");
                        if(customers.length() > 0 ) {

                            final CustomerStatus[] customerStatuses = (new Gson()).fromJson(customers.toString(), CustomerStatus[].class);
                            int customerId = -1;

                            // Customers whose ride started or ended are dropped from the pickup
                            // list, while customerId keeps the last ride-request entry seen, so
                            // with two pending requests the later one in the array wins. Example:
                            // [{id 5, ended}, {id 7, request}] removes 5 and leaves customerId 7.
                            for (int i = 0; i< customerStatuses.length; i++)
                            {
                                if(customerStatuses[i].getStatus() == AppConstants.codeRideStarted || customerStatuses[i].getStatus() == AppConstants.codeRideEnded)
                                    SharingPickupCustomerList.getInstance(activity).remove(customerStatuses[i].getCustomerId());
                                else if(customerStatuses[i].getStatus() == AppConstants.codeRideRequest)
                                    customerId = customerStatuses[i].getCustomerId();

                            }

                            // -1 means no pending request; when there is one, its stored
                            // notification data goes to the sharing notification screen in
                            // cancelled-journey mode and the splash finishes.
                            if(customerId != -1) {

                                final DriverRideRequestNotificationData notificationData = SharingPickupCustomerList.getInstance(activity).getCustomerNotificationData(customerId);
                                Intent sharingDriverNotificationIntent = new Intent(activity, SharingDriverNotificationActivity.class);
                                sharingDriverNotificationIntent.putExtra("DISPLAY_MODE", SharingDriverNotificationActivity.MODE_CANCELLED_JOURNEY);
                                sharingDriverNotificationIntent.putExtra("USER_NOTIFICATION_DETAILS", notificationData);
                                activity.startActivity(sharingDriverNotificationIntent);
                                activity.finish();
                            } else{


                                // No pending request: go home with the user's type, leaving the
                                // remaining pickup list entries in place.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("USER_TYPE", DataHelper.getInstance(activity).getUser().getType());
                                activity.startActivity(intent);
                                activity.finish();
                            }

                        }
                        else{

                            // An active status with an empty customers array leaves nothing to
                            // recover, so the list is emptied before going home.
                            SharingPickupCustomerList.getInstance(activity).clear();
                            Intent intent = new Intent(activity, HomeActivity.class);
                            intent.putExtra("USER_TYPE", DataHelper.getInstance(activity).getUser().getType());
                            activity.startActivity(intent);
                            activity.finish();
                        }


                    }
                    else
                    {
                        SharingPickupCustomerList.getInstance(activity).clear();
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("USER_TYPE", DataHelper.getInstance(activity).getUser().getType());
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }else
                {
                    SharingPickupCustomerList.getInstance(activity).clear();
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("USER_TYPE", DataHelper.getInstance(activity).getUser().getType());
                    activity.startActivity(intent);
                    activity.finish();
                }

            }
            else
            {
                // Both error dialogs finish the splash screen once the user confirms them.
                AppUtils.showErrorDialog(activity, "Error","Recovery failure error from server",new RecoveryFailureDismissListener(this), null);
            }

        }
        catch (JSONException e){
            AppUtils.showErrorDialog(activity, "Error","Recovery failure error from server",new RecoveryCatchDismissListener(this), null);
        }

    }

}
