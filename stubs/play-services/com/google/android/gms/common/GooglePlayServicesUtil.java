// Stand-in for Google Play services (play-services-base GooglePlayServicesUtil): services are there unless a test
// takes them away.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /** What the device's Play services answer. */
    public static int status = ConnectionResult.SUCCESS;

    /**
     * Ignores the context and returns status; Play services checks the device.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }
}
