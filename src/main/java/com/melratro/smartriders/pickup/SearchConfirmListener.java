/*
 * Yes button of the search confirmation: reaches the fragment through the SearchClickListener that
 * opened the dialog and sends the ride request.
 */
package com.melratro.smartriders.pickup;

import android.content.DialogInterface;

class SearchConfirmListener implements DialogInterface.OnClickListener {

	final SearchClickListener clickListener;

	SearchConfirmListener(SearchClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.fragment.sendRideRequest();
	}

}
