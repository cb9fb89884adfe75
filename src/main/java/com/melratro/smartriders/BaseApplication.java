/*
 * Application subclass that initializes the shared request manager and a GPS location service when
 * the app process starts, and offers start and stop helpers for three location-update services:
 * driver, customer and sharing. Each start helper checks the service's static isRunning() first,
 * so a running service is not started again. The sharing helper instead sends a new destination
 * and seat count to the running service as a local broadcast. Start helpers read the user id from
 * DataHelper. Stop helpers build a fresh Intent for the service class and ignore any exception
 * thrown by stopService.
 */
package com.melratro.smartriders;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.services.GpsLocationService;
import com.melratro.smartriders.services.Sharing.UpdateSharingCustomerLocationService;
import com.melratro.smartriders.services.UpdateCustomerLocationService;
import com.melratro.smartriders.services.UpdateDriverLocationService;

public class BaseApplication extends Application {

    private Intent driverIntent;
    private Intent customerIntent;
    private Intent sharingIntent;
    public static boolean isRunning = false;
    /**
     * Static, and assigned only in onCreate, so it is null until the Application has been created;
     * other code reaches it through the class.
     */
    public static GpsLocationService gpsLocationService = null;

    public void startDriverTracking(){
        if(!UpdateDriverLocationService.isRunning()) {
            driverIntent = new Intent(this, UpdateDriverLocationService.class);
            driverIntent.putExtra("user_id",DataHelper.getInstance(this).getUser().getId());
            startService(driverIntent);
        }
    }

    public void startCustomerTracking(int serviceType){
        if(!UpdateCustomerLocationService.isRunning()) {
            customerIntent = new Intent(this, UpdateCustomerLocationService.class);
            customerIntent.putExtra("user_id",DataHelper.getInstance(this).getUser().getId());
            customerIntent.putExtra("service_type",serviceType);
            // The vehicle type is a fixed value here, not taken from a parameter.
            customerIntent.putExtra("vehicle_type", 100010);
            startService(customerIntent);
        }
    }

    public void startSharing(int serviceType, int seats, String destinationAddress){
        // When the service is already running, only destination and seats are passed on;
        // serviceType is not sent in that branch.
        if(UpdateSharingCustomerLocationService.isRunning()) {
            // Service already running: just pass it the new destination and seat count
            Intent intent = new Intent("RECEIVER_UPDATE_CUSTOMER_DESTINATION_ADDRESS");
            intent.putExtra("DESTINATION-ADDRESS",destinationAddress);
            intent.putExtra("NUMBER-OF-SEATS",seats);
            // A local broadcast stays inside this process, so only receivers registered in the app
            // for this action string get the update.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }else{
            sharingIntent = new Intent(this, UpdateSharingCustomerLocationService.class);
            sharingIntent.putExtra("user_id",DataHelper.getInstance(this).getUser().getId());
            sharingIntent.putExtra("service_type",serviceType);
            sharingIntent.putExtra("vehicle_type", 100010);
            sharingIntent.putExtra("seats",seats);
            sharingIntent.putExtra("destination_address",destinationAddress);
            startService(sharingIntent);
        }
    }

    public void stopDriverTracking(){
        if(UpdateDriverLocationService.isRunning()) {
            try {
                // stopService matches on the component, so a new Intent naming the same class
                // stops the instance started earlier; any exception is dropped.
                driverIntent = new Intent(this, UpdateDriverLocationService.class);
                stopService(driverIntent);
            } catch (Exception e) {
            }
        }
    }

    public void stopCustomerTracking(){
        if(UpdateCustomerLocationService.isRunning()) {
            customerIntent = new Intent(this, UpdateCustomerLocationService.class);
            try {
                customerIntent = new Intent(this, UpdateCustomerLocationService.class);
                stopService(customerIntent);
            } catch (Exception e) {
            }
        }
    }

    public void stopSharingTracking(){
        if(UpdateSharingCustomerLocationService.isRunning()) {
            sharingIntent = new Intent(this, UpdateSharingCustomerLocationService.class);
            try {
                sharingIntent = new Intent(this, UpdateSharingCustomerLocationService.class);
                stopService(sharingIntent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // Application.onCreate runs before any activity or service is created, so the request
        // manager and GPS service exist before the tracking services start.
        RequestManager.getInstance().initialize(this);
        gpsLocationService = new GpsLocationService(this);
    }
}
