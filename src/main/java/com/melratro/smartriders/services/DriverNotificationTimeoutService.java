/*
 * Background intent handler that tells the server a driver's ride request notification was
 * dismissed. startTimeout packs action, driver id and data into an intent; onHandleIntent unpacks
 * them and calls sendDismissRequest, which the error listener and a 5 s retry also re-enter.
 */
package com.melratro.smartriders.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

public class DriverNotificationTimeoutService extends IntentService {

    public DriverNotificationTimeoutService() {
        super("DriverNotificationTimeoutService");
    }

    /**
     * Holds the data from the latest intent; retries carry their own reference instead of reading
     * this field.
     */
    private DriverRideRequestNotificationData pendingData;

    final void sendDismissRequest(final int action, final int driverId, final DriverRideRequestNotificationData data) {
        DismissNotificationRequest request=new DismissNotificationRequest(this, Request.Method.POST, "http://api.example/services/location.asmx/dismissrequestnotification", new DriverNotificationResponseListener(this), new DriverNotificationErrorListener(this, action, driverId, data), driverId, data, action);
        // False is treated as no network; the retry goes to the main looper because the
        // IntentService worker thread ends after onHandleIntent returns.
        if (!RequestManager.getInstance().sendRequestSilently(request, this)) {
            // No network: try again in a while.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendDismissRequest(action, driverId, data);
                }
            }, 5000);
        }
    }

    public static void startTimeout(Context context, int action, int driverId, DriverRideRequestNotificationData notificationData) {
        Intent timeoutIntent = new Intent(context, DriverNotificationTimeoutService.class);
        timeoutIntent.putExtra("CUSTOMER_NOTIFICATION_DATA", notificationData);
        timeoutIntent.putExtra("DRIVER_ID", driverId);
        timeoutIntent.putExtra("ACTION", action);
        context.startService(timeoutIntent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            pendingData = (DriverRideRequestNotificationData) intent.getSerializableExtra("CUSTOMER_NOTIFICATION_DATA");
            int driverId = intent.getIntExtra("DRIVER_ID", 0);
            int action = intent.getIntExtra("ACTION", 0);
            // 0 is the default for absent extras, so an intent missing either value sends nothing;
            // the notification data is not checked and must be present.
            if (action != 0 && driverId != 0) {
                sendDismissRequest(action, driverId, pendingData);
            }
        }
    }



}
