package com.melratro.smartriders.gcm;

import android.util.Log;

/**
 * Receives the outcome of GcmRegistrar.registerInBackground, always on the main thread.
 */
public abstract class GcmRegistrationCallback {

    public void logError(String error) {
        Log.e("GcmRegistration", error);
    }

    public abstract void onTokenReceived(String token, boolean newRegistration);
}
