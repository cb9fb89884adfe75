package com.melratro.smartriders.services;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.LocationProvider;

import java.util.HashMap;
import java.util.Map;

class CustomerLocationRequest extends StringRequest {
    final CustomerLocationUpdateTask task;
    CustomerLocationRequest(CustomerLocationUpdateTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    protected Map<String, String> getParams() {

        Location location = LocationProvider.getInstance(this.task.service).getLastKnownLocation();
        Map<String, String> params = new HashMap();
        params.put("userid", String.valueOf(this.task.service.userId));

        if (this.task.service.latitude == 0) {
            params.put("latitude", String.valueOf(location.getLatitude()));
            params.put("longitude", String.valueOf(location.getLongitude()));
            System.out.println("PPPPP Lat : "+ String.valueOf(location.getLatitude()));
            System.out.println("PPPPP Lng : "+ String.valueOf(location.getLongitude()));
        } else {
            params.put("latitude", String.valueOf(this.task.service.latitude));
            params.put("longitude", String.valueOf(this.task.service.longitude));
            System.out.println("PPPPP Lat : "+ this.task.service.latitude);
            System.out.println("PPPPP NLng : "+ this.task.service.longitude);
        }

        params.put("servicetype", String.valueOf(this.task.service.serviceType));
        params.put("vehicletype", String.valueOf(this.task.service.vehicleType));
        params.put("angle", String.valueOf(location.getBearing()));

        return params;
    }

}
