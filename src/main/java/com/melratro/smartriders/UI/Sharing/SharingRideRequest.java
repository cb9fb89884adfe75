/*
 * A Volley string request that sends a sharing ride request as form parameters. The values are
 * read from the fragment's fields when Volley asks for the body, so the pickup and destination
 * texts, user ID, vehicle type, fixed service type 100008, last known location and seat count are
 * all taken at that moment.
 */
package com.melratro.smartriders.UI.Sharing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.d.LocationProvider;

import java.util.HashMap;
import java.util.Map;

class SharingRideRequest extends StringRequest {
    final UserSharingFragment fragment;

    SharingRideRequest(UserSharingFragment fragment, int method, String url, Response.Listener<String> stringListener,
                       Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sourceaddress", fragment.startLocationView.getText().toString());
        params.put("destinationaddress", fragment.destinationLocationView.getText().toString());
        params.put("userid", String.valueOf(DataHelper.getInstance(fragment.getActivity()).getUser().getId()));
        // carSelected being true sends 100010; false sends 100011.
        params.put("vehicletypeid", fragment.carSelected ? "100010" : "100011");
        params.put("servicetypeid", String.valueOf(100008));
        // Latitude and longitude each read the last known location separately.
        params.put("customercurrentlatitude", String.valueOf(LocationProvider.getInstance(fragment.getActivity()).getLastKnownLocation().getLatitude()));
        params.put("customercurrentlongitude", String.valueOf(LocationProvider.getInstance(fragment.getActivity()).getLastKnownLocation().getLongitude()));
        // Spinner position 0 sends "1".
        params.put("noofseats", String.valueOf(fragment.seatsSpinner.getSelectedItemPosition() + 1));
        return params;
    }
}
