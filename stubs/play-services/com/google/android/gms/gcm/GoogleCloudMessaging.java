// Stand-in for Google Play services (play-services-gcm GoogleCloudMessaging): register() gives a new random
// registration token, remembered with the app's Context; deliver() is what the GCM server does, for the backend
// stand-in in the same JVM: it hands a message to the app that holds the token as the broadcast a device gets
// (action com.google.android.c2dm.intent.RECEIVE, the data as string extras).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleCloudMessaging {
    private static final Map<String, Context> registrations = new ConcurrentHashMap<>();

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * senderIds are ignored and no server is contacted; the token is a random UUID.
     */
    public String register(String... senderIds) throws IOException {
        String token = UUID.randomUUID().toString();
        registrations.put(token, context);
        return token;
    }

    public void unregister() throws IOException {
        // Drops every token held for this context without contacting a server.
        registrations.values().removeAll(Collections.singleton(context));
    }

    /**
     * Sends data to the app registered under token, on the main thread, as GCM delivers it. Returns false when
     * the token is not registered (GCM's NotRegistered).
     */
    public static boolean deliver(String token, Map<String, String> data) {
        final Context target = registrations.get(token);
        if (target == null) {
            return false;
        }
        final Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.setPackage(target.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.sendBroadcast(intent);
            }
        });
        return true;
    }
}
