/*
 * Dialog button handler whose click does nothing, for buttons that need a listener but no action
 * beyond the dialog's own handling.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class DriverInfoNoOpClickListener implements DialogInterface.OnClickListener{

	final DriverInfoWindowActivity activity;
	DriverInfoNoOpClickListener(DriverInfoWindowActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
