package com.melratro.smartriders.recovery;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

/**
 * Driver-side ride state (status and the ride request being served), kept in the
 * "PREVIOUS-STATE" preferences so the splash can recover the ride after a restart.
 */
public class DriverRideRequestRecovery {

    private static DriverRideRequestRecovery ourInstance;
    private final SharedPreferences preferences;
    private int status;
    private DriverRideRequestNotificationData notification;

    private DriverRideRequestRecovery(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("PREVIOUS-STATE", Context.MODE_PRIVATE);
        loadState();
    }

    public static DriverRideRequestRecovery getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DriverRideRequestRecovery(context);
        }
        return ourInstance;
    }

    public void loadState() {
        status = preferences.getInt("DRIVER-RIDE-REQUEST-STATUS", 0);
        notification = new Gson().fromJson(preferences.getString("DRIVER-RIDE-REQUEST-NOTIFICATION", ""),
                DriverRideRequestNotificationData.class);
    }

    public int getStatus() {
        return status;
    }

    public DriverRideRequestNotificationData getNotification() {
        return notification;
    }

    public void setStatus(int status) {
        this.status = status;
        preferences.edit().putInt("DRIVER-RIDE-REQUEST-STATUS", status).commit();
    }

    public void setNotification(DriverRideRequestNotificationData notification) {
        this.notification = notification;
        preferences.edit().putString("DRIVER-RIDE-REQUEST-NOTIFICATION", new Gson().toJson(notification)).commit();
    }
}
