/*
 * Handles the Cash Payment button of the dialog from showError by marking the ride request as cash
 * and sending it again.
 */
package com.melratro.smartriders.pickup;

import android.content.DialogInterface;

class CashPaymentListener implements
		DialogInterface.OnClickListener {

	final PickupFragment fragment;

	CashPaymentListener(PickupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.byCash = true;
		fragment.sendRideRequest();
	}

}
