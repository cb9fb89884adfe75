/*
 * Form-encoded POST for the driver's position, with fields built when Volley asks for them from
 * the last known device location and the service's userId. Besides latitude, longitude and
 * bearing, it sends the value AppUtils.getAndroidId returns under "macaddress", plus a fixed
 * device type.
 */
package com.melratro.smartriders.services;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.LocationProvider;

import java.util.HashMap;
import java.util.Map;

class UpdateDriverLocationRequest extends StringRequest {
    final DriverLocationUpdateTask task;

    UpdateDriverLocationRequest(DriverLocationUpdateTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;

    }

    @Override
    protected Map<String, String> getParams() {

        // The location is read on each send, so every timer tick reports the position current at
        // that moment.
        Location location = LocationProvider.getInstance(this.task.service).getLastKnownLocation();

        Map<String, String> params = new HashMap();
        params.put("userid", String.valueOf(this.task.service.userId));
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("macaddress", AppUtils.getAndroidId(this.task.service));
        params.put("devicetype", "Android");
        params.put("angle", String.valueOf(location.getBearing()));

        return params;
    }
}
