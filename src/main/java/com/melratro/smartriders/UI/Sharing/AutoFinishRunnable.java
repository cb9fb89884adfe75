/*
 * Timed check that closes the sharing driver notification screen when the request went unanswered:
 * if none of the accepted, notification-shown or rejected flags is set, it drops the ride request
 * from the shared pickup list, stops the ringtone and finishes the activity.
 */
package com.melratro.smartriders.UI.Sharing;

import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;

class AutoFinishRunnable implements Runnable{
    final SharingDriverNotificationActivity activity;

    AutoFinishRunnable(SharingDriverNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //finish if the user has neither accepted nor rejected the request
        if(!activity.accepted && !activity.notificationShown && !activity.rejected){
            SharingPickupCustomerList.getInstance(activity).removeCustomer(activity.rideRequest);
            //Stop ringtone
            AppUtils.stopRingtone();
            activity.finish();
        }
    }
}
