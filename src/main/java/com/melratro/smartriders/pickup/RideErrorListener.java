/*
 * Volley error callback for the ride request. It dismisses the progress dialog shown by
 * sendRideRequest, then shows an HTTP Error dialog whose text ErrorMessage builds from the
 * VolleyError.
 */
package com.melratro.smartriders.pickup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class RideErrorListener implements Response.ErrorListener {
	final SweetAlertDialog dialog;
	final PickupFragment fragment;

	RideErrorListener(PickupFragment fragment, SweetAlertDialog dialog) {
		super();
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dialog.dismiss();
		AppUtils.showErrorDialog(fragment.getActivity(), "HTTP Error",
				ErrorMessage.buildErrorMessage(error), null, null);

	}
}
