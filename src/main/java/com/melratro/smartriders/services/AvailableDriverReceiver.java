/*
 * Receives a locally broadcast JSON list of available drivers, turns it into an AvailableVehicles
 * object with Gson, stores it in the DataHelper singleton and then hands it to the listener. An
 * empty string, or any exception while parsing or storing, reaches the listener as null, so null
 * means no vehicles to show.
 */
package com.melratro.smartriders.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melratro.smartriders.datamodels.AvailableVehicles;
import com.melratro.smartriders.datamodels.DataHelper;
import com.google.gson.Gson;

public class AvailableDriverReceiver extends BroadcastReceiver {
    private AvailableVehiclesListener listener;

    public AvailableDriverReceiver() {
    }

    public AvailableDriverReceiver(AvailableVehiclesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String availableDrivers = intent.getStringExtra("AVAILABLE-DRIVER-LIST");
        if (availableDrivers.isEmpty()) {
            listener.onVehiclesAvailable(null);
        } else {
            AvailableVehicles availableVehicles = null;
            try {
                Gson gson = new Gson();
                availableVehicles = gson.fromJson(availableDrivers, AvailableVehicles.class);

                // The store happens before the listener runs, so code the listener calls can read
                // the same list back from DataHelper.
                DataHelper.getInstance(null).setAvailableVehicles(availableVehicles);

                listener.onVehiclesAvailable(availableVehicles);
            } catch (Exception ex) {
                listener.onVehiclesAvailable(null);
            }
        }
    }
}
