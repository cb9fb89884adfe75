/*
 * getRegistrationId reads the saved token. registerInBackground runs an AsyncTask that registers
 * with Google Cloud Messaging for senderId, stores the token under REGISTRATION-ID, and then
 * reports either the token or the error text to the callback on the main thread. Both methods
 * reach the same GCM-REGISTRATION store through getPreferences.
 */
package com.melratro.smartriders.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gets this device's push registration id for the sender and keeps it in preferences, so later
 * starts reuse it.
 */
public class GcmRegistrar {

    private final Context context;
    private final String senderId;

    public GcmRegistrar(Context context, String senderId) {
        // Only the application context is kept, because the AsyncTask can outlive the caller's
        // screen.
        this.context = context.getApplicationContext();
        this.senderId = senderId;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("GCM-REGISTRATION", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the device has not registered yet.
     */
    public String getRegistrationId(Context context) {
        // Reads through the context passed in, not the stored one; both open the same app-private
        // store.
        return getPreferences(context).getString("REGISTRATION-ID", "");
    }

    /**
     * Registers off the main thread and reports to the callback on the main thread.
     */
    public void registerInBackground(final GcmRegistrationCallback callback) {
        new AsyncTask<Void, Void, String>() {
            private String error;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    String token = GoogleCloudMessaging.getInstance(context).register(senderId);
                    // commit blocks until the token is written, and this runs off the main thread.
                    // The token is therefore saved before the callback hears of it.
                    getPreferences(context).edit().putString("REGISTRATION-ID", token).commit();
                    return token;
                } catch (IOException e) {
                    // Only IOException is caught, and its message may itself be null.
                    error = e.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String token) {
                if (token != null) {
                    // Every success passes true.
                    callback.onTokenReceived(token, true);
                } else {
                    // String.valueOf turns a null message into the text "null".
                    callback.logError(String.valueOf(error));
                }
            }
        }.execute();
    }
}
