/*
 * Button handler on the driver journey map that asks for a yes/no confirmation; the confirm
 * listener, which reaches the activity through this handler, starts the journey.
 */
package com.melratro.smartriders.UI;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;

class StartJourneyClickListener implements View.OnClickListener{
	final DriverMapJourneyActivity activity;
	StartJourneyClickListener(DriverMapJourneyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AppUtils.showYesNoDialog(activity, "Confirmation", "Do you want to start your journey?", new StartJourneyConfirmListener(this), null);
	}

}
