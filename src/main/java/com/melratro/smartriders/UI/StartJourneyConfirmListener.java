/*
 * Confirm handler for the start-journey dialog; it reaches the map activity through the click
 * handler that created it and calls startJourney.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class StartJourneyConfirmListener implements DialogInterface.OnClickListener{
	final StartJourneyClickListener parent;
	StartJourneyConfirmListener(StartJourneyClickListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// start the journey
		parent.activity.startJourney();
	}

}
