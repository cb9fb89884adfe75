/*
 * Builds the form body for a ride request that names no driver. getParams reads the activity's
 * fields when Volley asks for the body, so the values sent are those current at send time, not at
 * construction. It also reads the user id from DataHelper and the coordinates from
 * LocationProvider.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class RideRequest extends StringRequest {
    final DriverInfoWindowActivity activity;
    RideRequest(DriverInfoWindowActivity activity, int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams()
    {

        Map<String, String> params = new HashMap<String, String>();

        params.put("sourceaddress", activity.sourceLocation);
        params.put("destinationaddress", activity.destinationLocation);
        params.put("userid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        // The vehicle type comes from the activity's driver object, even though this request sends
        // no driverid.
        params.put("vehicletypeid", String.valueOf(activity.driver.getVehicleType()));
        params.put("servicetypeid", String.valueOf(activity.serviceType));
        // Latitude and longitude each fetch the last known location separately and are sent as
        // decimal strings.
        params.put("customercurrentlatitude", String.valueOf(LocationProvider.getInstance(activity).getLastKnownLocation().getLatitude()));
        params.put("customercurrentlongitude", String.valueOf(LocationProvider.getInstance(activity).getLastKnownLocation().getLongitude()));
        // The seat count is sent as a decimal string, so 2 becomes "2".
        params.put("noofseats", String.valueOf(activity.seatCount));

        return params;
    }
}
