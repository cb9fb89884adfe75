/*
 * Broadcast receiver for an incoming customer ride request: it reads the request from the Data
 * extra, adds it to the shared pickup list, then opens the sharing driver notification screen in
 * request display mode with the same request attached.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melratro.smartriders.UI.DriverMapJourneyActivity;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;

public class CustomerReceiver extends BroadcastReceiver {

    final SharingDriverFragment fragment;

    public CustomerReceiver(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast assumes the Data extra holds a DriverRideRequestNotificationData; a missing
        // extra gives null, which is passed on as is.
        DriverRideRequestNotificationData userDetails = (DriverRideRequestNotificationData) intent.getSerializableExtra("Data");
        SharingPickupCustomerList.getInstance(fragment.getActivity()).addCustomer(userDetails);

        Intent startIntent = new Intent(fragment.getActivity(), SharingDriverNotificationActivity.class);
        startIntent.putExtra("DISPLAY_MODE", DriverMapJourneyActivity.REQUEST_DISPLAY_MODE);
        startIntent.putExtra("USER_NOTIFICATION_DETAILS", userDetails);
        fragment.startActivity(startIntent);
    }
}
