/*
 * Builds the ride request POST. Its form fields are read from the fragment only when Volley asks
 * for them, so they reflect the address views, carMode, byCash and the last known location at that
 * moment, not when the request was created.
 */
package com.melratro.smartriders.pickup;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class RideRequest extends StringRequest {

	final PickupFragment fragment;

	RideRequest(PickupFragment fragment, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	/**
	 * vehicletypeid is 100010 in car mode and 100011 in bike mode. bycash is sent as the text true
	 * or false, and the coordinates as decimal strings.
	 */
	@Override
	protected Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("sourceaddress", fragment.startLocationView.getText()
				.toString());

		params.put("destinationaddress", fragment.destinationLocationView
				.getText().toString());

		params.put("userid", String.valueOf(DataHelper.getInstance(
				fragment.getActivity()).getUser().getId()));
		params.put("vehicletypeid", fragment.carMode ? "100010" : "100011");

		params.put("servicetypeid",
				String.valueOf(100007));

		// Needs LocationProvider to have a last known location, and each coordinate fetches it
		// separately.
		params.put("customercurrentlatitude", String.valueOf(LocationProvider
				.getInstance(fragment.getActivity()).getLastKnownLocation()
				.getLatitude()));
		params.put("customercurrentlongitude", String.valueOf(LocationProvider
				.getInstance(fragment.getActivity()).getLastKnownLocation()
				.getLongitude()));

		params.put("bycash", String.valueOf(fragment.byCash));
		return params;
	}

}
