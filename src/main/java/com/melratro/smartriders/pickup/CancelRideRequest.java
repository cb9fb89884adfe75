package com.melratro.smartriders.pickup;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters for cancelling the ride request whose search id the fragment holds.
 */
class CancelRideRequest extends StringRequest {

	final CancelRequestClickListener owner;

	CancelRideRequest(CancelRequestClickListener owner, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	@Override
	protected Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("searchid", owner.owner.searchId);
		params.put("userid", String.valueOf(DataHelper.getInstance(
				owner.owner.getActivity()).getUser().getId()));
		return params;
	}

}
