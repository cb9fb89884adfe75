/*
 * Handles a failed cancel-ride request by dismissing the shared progress dialog and showing
 * buildErrorMessage text on the PickupFragment's activity.
 */
package com.melratro.smartriders.pickup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class CancelErrorListener implements ErrorListener {
	
	final CancelRequestClickListener owner;
	final SweetAlertDialog dialog;
	
	CancelErrorListener(CancelRequestClickListener owner,
			SweetAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Dismissed first so the progress dialog does not stay open beneath the error dialog.
		dialog.dismiss();
	        AppUtils.showErrorDialog(
	        		owner.owner.getActivity(), 
	        		"Error", 
	        		ErrorMessage
	        			.buildErrorMessage(error), 
	        		null, 
	        		null);
	    }
}
