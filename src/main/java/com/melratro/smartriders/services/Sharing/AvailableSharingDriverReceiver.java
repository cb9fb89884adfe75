/*
 * Sharing-ride counterpart of the plain driver receiver. It takes the driver list broadcast under
 * the sharing key, parses it into AvailableVehicles, stores it in DataHelper and passes it to the
 * listener. An empty string, or text that org.json rejects, reaches the listener as null. Only
 * JSONException is caught here, whereas the plain receiver catches every exception.
 */
package com.melratro.smartriders.services.Sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melratro.smartriders.datamodels.AvailableVehicles;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.services.AvailableVehiclesListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AvailableSharingDriverReceiver extends BroadcastReceiver {
    private AvailableVehiclesListener listener;

    public AvailableSharingDriverReceiver() {
    }

    public AvailableSharingDriverReceiver(AvailableVehiclesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String availableDrivers = intent.getStringExtra("AVAILABLE-SHARING-DRIVER-LIST");

        if (availableDrivers.isEmpty()) {
            listener.onVehiclesAvailable(null);
        } else {

            AvailableVehicles availableVehicles = null;
            try {

                // The round trip through JSONObject checks that the text is a JSON object before
                // Gson sees it; a JSON array or malformed text throws JSONException and goes to
                // the catch.
                JSONObject object = new JSONObject(availableDrivers);

                Gson gson = new Gson();
                availableVehicles = gson.fromJson(object.toString(), AvailableVehicles.class);

                DataHelper.getInstance(null).setAvailableVehicles(availableVehicles);

                listener.onVehiclesAvailable(availableVehicles);

            } catch (JSONException ex) {
                listener.onVehiclesAvailable(null);
            }
        }
    }
}
