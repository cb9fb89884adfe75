/*
 * Gives the countdown overlay a listener with an empty body, which showCountdown attaches so the
 * overlay swallows taps.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

// Consumes clicks on the timer overlay
class NoOpClickListener implements View.OnClickListener {

	final PickupFragment fragment;

	NoOpClickListener(PickupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}

}
