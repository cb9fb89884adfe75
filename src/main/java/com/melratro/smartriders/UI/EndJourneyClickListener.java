/*
 * One object serves as both the End button's listener and the confirmation dialog's listener.
 * Tapping End opens a yes/no dialog with this object passed as its handler, and endJourney runs
 * only from that dialog callback.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;
import android.view.View;

import com.melratro.smartriders.d.AppUtils;

/**
 * End button: asks for confirmation, and on Yes ends the journey.
 */
class EndJourneyClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final DriverMapJourneyActivity activity;

    EndJourneyClickListener(DriverMapJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showYesNoDialog(activity, "Confirmation", "Do you want to end your journey?", this, null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; ending the journey happens only when this dialog callback
        // fires.
        activity.endJourney();
    }
}
