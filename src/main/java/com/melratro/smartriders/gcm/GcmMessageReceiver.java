/*
 * onReceive switches on the "type" extra. Each ride case decodes "data" with Gson into a
 * Serializable model and posts a notification that opens a screen carrying that model. A ride
 * request also starts its screen and rings, and the other ride cases rebroadcast the model.
 * Unknown types are ignored. The action strings and extra keys are the contract with whatever
 * receives them, so a rename must be matched there.
 */
package com.melratro.smartriders.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.melratro.smartriders.UI.DriverMapJourneyActivity;
import com.melratro.smartriders.UI.InfoDialogActivity;
import com.melratro.smartriders.UI.Sharing.SharingDriverNotificationActivity;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

/**
 * Receives a pushed message (com.google.android.c2dm.intent.RECEIVE) and hands it on as what the
 * screens listen for. "type" says what happened; "data" is the JSON of the model it carries.
 */
public class GcmMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing type matches no branch, because every comparison puts the constant first.
        String type = intent.getStringExtra("type");
        String data = intent.getStringExtra("data");
        if ("ride_request".equals(type)) {
            // Parsed once and then used for the notification text, the screen's extras and the
            // direct start.
            DriverRideRequestNotificationData request = new Gson().fromJson(data, DriverRideRequestNotificationData.class);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            Intent screen = new Intent(context, DriverMapJourneyActivity.class)
                    .putExtra("DISPLAY_MODE", DriverMapJourneyActivity.REQUEST_DISPLAY_MODE)
                    .putExtra("USER_NOTIFICATION_DETAILS", request)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The same intent backs the notification and the direct start below, so tapping the
            // notification later reopens the request with the same extras.
            notify(context, "New ride request", request.getSourceAddress(), screen);
            // Rings until the driver answers or the request times out (AppConstants.ringtoneDelayMs).
            AppUtils.playRingtone(context, true);
            // Starting the screen directly shows the request at once, and the notification stays
            // as a way back to it.
            context.startActivity(screen);
        } else if ("sharing_request".equals(type)) {
            DriverRideRequestNotificationData request = new Gson().fromJson(data, DriverRideRequestNotificationData.class);
            // No screen is started for a sharing request. The notification opens it, and open
            // screens hear of the request through the broadcast below.
            notify(context, "New sharing request", request.getSourceAddress(),
                    new Intent(context, SharingDriverNotificationActivity.class)
                            .putExtra("DISPLAY_MODE", DriverMapJourneyActivity.REQUEST_DISPLAY_MODE)
                            .putExtra("USER_NOTIFICATION_DETAILS", request));
            // The model goes under "Data" to every receiver registered for this action.
            context.sendBroadcast(new Intent("com.melratro.smartriders.SHARING_DRIVER_RECEIVER")
                    .putExtra("Data", request));
        } else if ("ride_accepted".equals(type)) {
            // Decoded as the accepted-ride model; its driver name becomes the notification text.
            DriverAcceptedRideNotificationData accepted = new Gson().fromJson(data, DriverAcceptedRideNotificationData.class);
            notify(context, "Ride accepted", accepted.getDriverName(),
                    new Intent(context, InfoDialogActivity.class).putExtra("DRIVER_NOTIFICATION_DETAILS", accepted));
            // The NotificationData extra tells the receiver which class is stored under Data.
            context.sendBroadcast(new Intent("com.melratro.smartriders.USER_PROCESS_RESPONSE")
                    .putExtra("NotificationData", "DriverAcceptedRideNotificationData")
                    .putExtra("Data", accepted));
        } else if ("journey_status".equals(type)) {
            // No JSON is decoded here: data_key and data_value are copied from the push unchanged.
            context.sendBroadcast(new Intent("com.melratro.smartriders.USER_JOURNEY_STATUS")
                    .putExtra("data_key", intent.getStringExtra("data_key"))
                    .putExtra("data_value", intent.getStringExtra("data_value")));
        }
    }

    /** Posts notification 9999 on the "rides" channel, which the screen it opens cancels. */
    private static void notify(Context context, String title, String text, Intent screen) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a newer notification for the same screen
        // class replaces the extras of the earlier PendingIntent, so a tap opens the newest push.
        // FLAG_IMMUTABLE stops the intent from being changed by the app that fires it.
        PendingIntent open = PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 (O). Creating a channel that already exists does not
            // reset the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel("rides", "Rides", NotificationManager.IMPORTANCE_HIGH));
        }
        // With the fixed id, each new notification replaces the one before, so only the newest
        // push shows. setAutoCancel removes it when tapped.
        manager.notify(9999, new NotificationCompat.Builder(context, "rides")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
