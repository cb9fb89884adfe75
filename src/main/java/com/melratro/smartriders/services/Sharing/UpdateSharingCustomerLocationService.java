/*
 * Background service for a shared ride. onStartCommand copies the rider id, service and vehicle
 * types, seats and destination from the start intent, starts a timer that posts the rider's
 * position every five seconds, and registers receivers for destination and location broadcasts.
 * Receivers and requests read and write the package-private fields directly, so those fields are
 * the state shared across the package. onDestroy unregisters both receivers and cancels the timer.
 */
package com.melratro.smartriders.services.Sharing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

public class UpdateSharingCustomerLocationService extends Service {

    /**
     * Static flag, so it reflects the last service instance created or destroyed in this process.
     * It is set in the constructor and again on start, and cleared in onDestroy.
     */
    private static boolean running = false;

    double sourceLatitude;
    double sourceLongitude;
    int seats;
    String destinationAddress;

    int userId;
    int serviceType;
    int vehicleType;

    /**
     * Milliseconds between timer runs.
     */
    private int updateInterval = 5000;

    Timer timer;

    DestinationReceiver destinationReceiver;
    SharingLocationReceiver locationReceiver;

    public UpdateSharingCustomerLocationService() {
        running = true;
    }

    @Override
    public void onDestroy() {

        //unregister the broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(destinationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);

        timer.cancel();
        super.onDestroy();
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        this.userId = intent.getIntExtra("user_id", 0);
        this.serviceType = intent.getIntExtra("service_type", 0);
        this.vehicleType = intent.getIntExtra("vehicle_type", 0);
        this.seats = intent.getIntExtra("seats", 0);
        this.destinationAddress = intent.getStringExtra("destination_address");

        this.destinationReceiver = new DestinationReceiver(this);
        this.locationReceiver = new SharingLocationReceiver(this);


        running = true;
        timer = new Timer();
        // The first run has delay 0, then one follows every updateInterval ms at a fixed rate;
        // runs happen on the Timer's own thread, not the main thread.
        timer.scheduleAtFixedRate(new SharingLocationUpdateTask(this), 0, updateInterval);

        //register broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RECEIVER_UPDATE_CUSTOMER_DESTINATION_ADDRESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(destinationReceiver, intentFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver,
                new IntentFilter("SHARING_LOCATION_UPDATES_SR_ACTION"));

        // START_REDELIVER_INTENT makes the system restart a killed service with the same intent,
        // so the extras read above are available again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Returns the first of up to five geocoder matches for the name, or null when there are none
     * or the lookup throws IOException. The call blocks on the geocoder, so SharingLocationRequest
     * calls it from Volley's network thread.
     */
    static public Address geocodeAddress(Context context, String addressString) {

        Geocoder geocoder = new Geocoder(context);

        Address address = null;
        List<Address> addresses;

        try {
            addresses = geocoder.getFromLocationName(addressString, 5);

            if (addresses == null || addresses.isEmpty()) {
                return null;
            }

            address = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;

    }
}
