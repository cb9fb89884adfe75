/*
 * Dialog button handler that sets the driver info activity's byCash flag to true, and only then
 * calls its sendDriverRequest.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class DriverInfoConfirmClickListener implements DialogInterface.OnClickListener{

	final DriverInfoWindowActivity activity;
	DriverInfoConfirmClickListener(DriverInfoWindowActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.byCash = true;
		activity.sendDriverRequest();
	}

}
