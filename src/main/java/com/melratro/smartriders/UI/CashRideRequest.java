package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters for the cash ride request. Like SharingDriverRequest it names the driver, but it
 * sends no service type and no seat count.
 */
class CashRideRequest extends StringRequest {
    final DriverInfoWindowActivity activity;
    CashRideRequest(DriverInfoWindowActivity activity, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley reads these when it builds the body, so the values are taken at send time.
     */
    @Override
    protected Map<String, String> getParams()
    {

        Map<String, String> params = new HashMap<>();

        params.put("sourceaddress", activity.sourceLocation);
        params.put("destinationaddress", activity.destinationLocation);
        params.put("userid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        params.put("driverid", String.valueOf(activity.driver.getUserId()));
        params.put("vehicletypeid", String.valueOf(activity.driver.getVehicleType()));
        params.put("customercurrentlatitude", String.valueOf(LocationProvider.getInstance(activity).getLastKnownLocation().getLatitude()));
        params.put("customercurrentlongitude", String.valueOf(LocationProvider.getInstance(activity).getLastKnownLocation().getLongitude()));
        // bycash is the string form of activity.byCash, set when the user picks cash payment.
        params.put("bycash", String.valueOf(activity.byCash));

        return params;
    }
}
