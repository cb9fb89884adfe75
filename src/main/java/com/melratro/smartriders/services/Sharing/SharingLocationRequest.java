/*
 * Form-encoded POST whose fields are read from the sharing service at the moment Volley asks for
 * them, so each timer tick sends the latest destination, seats and position. Source coordinates
 * come from the service unless its latitude is 0, in which case the last known device location is
 * used. The bearing always comes from the device location.
 */
package com.melratro.smartriders.services.Sharing;

import android.location.Address;
import android.location.Location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.LocationProvider;

import java.util.HashMap;
import java.util.Map;

class SharingLocationRequest extends StringRequest {
    final SharingLocationUpdateTask task;

    SharingLocationRequest(SharingLocationUpdateTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    protected Map<String, String> getParams() {

        Location location = LocationProvider.getInstance(this.task.service).getLastKnownLocation();
        Map<String, String> params = new HashMap();
        params.put("userid", String.valueOf(this.task.service.userId));

        // Zero latitude means no fixed pickup point. For example, sourceLatitude 0 sends the
        // device's latitude and longitude, while 12.5 sends 12.5 together with the stored
        // sourceLongitude.
        if (this.task.service.sourceLatitude == 0) {
            params.put("sourcelatitude", String.valueOf(location.getLatitude()));
            params.put("sourcelongitude", String.valueOf(location.getLongitude()));
        } else {
            params.put("sourcelatitude", String.valueOf(this.task.service.sourceLatitude));
            params.put("sourcelongitude", String.valueOf(this.task.service.sourceLongitude));
        }

        params.put("servicetype", String.valueOf(this.task.service.serviceType));
        params.put("vehicletype", String.valueOf(this.task.service.vehicleType));
        params.put("angle", String.valueOf(location.getBearing()));

        // Geocoding runs inside getParams, which Volley calls on its network thread while writing
        // the body, so the blocking lookup does not stall the main thread.
        Address address = UpdateSharingCustomerLocationService.geocodeAddress(this.task.service, this.task.service.destinationAddress);
        // a destination the geocoder cannot find goes without its position
        if (address != null) {
            params.put("destinationlatitude", String.valueOf(address.getLatitude()));
            params.put("destinationlongitude", String.valueOf(address.getLongitude()));
        }

        // Holds the count from the start intent until a DestinationReceiver broadcast replaces it.
        params.put("noofseats", String.valueOf(this.task.service.seats));

        return params;
    }


}
