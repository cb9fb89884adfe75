package com.melratro.smartriders.recovery;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;

/**
 * Customer-side ride state (status and the accepting driver's notification), kept in the
 * "PREVIOUS-STATE" preferences so the splash can recover the ride after a restart.
 */
public class DriverAcceptedRideRecovery {

    private static DriverAcceptedRideRecovery ourInstance;
    private final SharedPreferences preferences;
    private int status;
    private DriverAcceptedRideNotificationData notification;

    private DriverAcceptedRideRecovery(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("PREVIOUS-STATE", Context.MODE_PRIVATE);
        loadState();
    }

    public static DriverAcceptedRideRecovery getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DriverAcceptedRideRecovery(context);
        }
        return ourInstance;
    }

    public void loadState() {
        status = preferences.getInt("DRIVER-RIDE-ACCEPTED-STATUS", 0);
        notification = new Gson().fromJson(preferences.getString("DRIVER-RIDE-ACCEPTED-NOTIFICATION", ""),
                DriverAcceptedRideNotificationData.class);
    }

    public int getStatus() {
        return status;
    }

    public DriverAcceptedRideNotificationData getNotification() {
        return notification;
    }

    public void setStatus(int status) {
        this.status = status;
        preferences.edit().putInt("DRIVER-RIDE-ACCEPTED-STATUS", status).commit();
    }

    public void setNotification(DriverAcceptedRideNotificationData notification) {
        this.notification = notification;
        preferences.edit().putString("DRIVER-RIDE-ACCEPTED-NOTIFICATION", new Gson().toJson(notification)).commit();
    }
}
