/*
 * Builds the form body for a request to one chosen driver. It sends the same fields as RideRequest
 * (addresses, user id, vehicle type, service type, coordinates and seats) plus driverid. getParams
 * reads the activity's fields when Volley builds the body, so later changes before sending are
 * picked up.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class SharingDriverRequest extends StringRequest {
    final DriverInfoWindowActivity activity;
    SharingDriverRequest(DriverInfoWindowActivity activity, int method, String url, Response.Listener<String> listener,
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
        // driverid is sent as the driver's user id in decimal form.
        params.put("driverid", String.valueOf(activity.driver.getUserId()));
        params.put("vehicletypeid", String.valueOf(activity.driver.getVehicleType()));
        // Service type and seat count are sent as decimal strings; a seatCount of 3 becomes "3".
        params.put("servicetypeid", String.valueOf(activity.serviceType));
        params.put("customercurrentlatitude", String.valueOf(LocationProvider.getInstance(activity).getLastKnownLocation().getLatitude()));
        params.put("customercurrentlongitude", String.valueOf(LocationProvider.getInstance(activity).getLastKnownLocation().getLongitude()));
        params.put("noofseats", String.valueOf(activity.seatCount));

        return params;
    }

}
