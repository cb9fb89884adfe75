/*
 * Form-encoded POST for going live. Volley calls getParams when it builds the body, so every value
 * is read at that moment from the fragment and the stored user. Coordinates come from the
 * fragment's two LatLng fields, and addresses come from its two text views.
 */
package com.melratro.smartriders.UI.Sharing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class SharingStartRequest extends StringRequest {
    final SharingDriverFragment fragment;

    SharingStartRequest(SharingDriverFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap();
        params.put("userid", String.valueOf(DataHelper.getInstance(fragment.getActivity()).getUser().getId()));
        // sourceLatLng and destinationLatLng must both be set before the request is sent, or
        // reading them throws NullPointerException.
        params.put("sourcelatitude", String.valueOf(fragment.sourceLatLng.latitude));
        params.put("sourcelongitude", String.valueOf(fragment.sourceLatLng.longitude));
        params.put("destinationlatitude", String.valueOf(fragment.destinationLatLng.latitude));
        params.put("destinationlongitude", String.valueOf(fragment.destinationLatLng.longitude));
        params.put("sourceaddress", fragment.startLocationView.getText().toString());
        params.put("destinationaddress", fragment.destinationView.getText().toString());

        // For vehicle type 100010 the seat count is the spinner position plus one, so the third
        // entry (position 2) sends 3. Every other type sends 1.
        if(DataHelper.getInstance(fragment.getActivity()).getUser().getDriver().getVehicleType().equalsIgnoreCase("100010")) {
            params.put("noofseats", String.valueOf(fragment.seatsSpinner.getSelectedItemPosition() + 1));
        } else {
            params.put("noofseats", String.valueOf(1));
        }
        params.put("vehicletype", DataHelper.getInstance(fragment.getActivity()).getUser().getDriver().getVehicleType());
        params.put("servicetype", DataHelper.getInstance(fragment.getActivity()).getUser().getDriver().getServiceType());
        params.put("devicetype", "Android");

        return params;
    }
}
