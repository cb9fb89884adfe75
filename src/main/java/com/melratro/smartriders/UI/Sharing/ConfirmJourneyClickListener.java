/*
 * Handles the yes button of the start-journey confirmation. It re-checks both address fields on
 * the fragment reached through the click listener, and only if they pass does it send the go-live
 * request.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.DialogInterface;

class ConfirmJourneyClickListener implements DialogInterface.OnClickListener {
    final StartJourneyClickListener startListener;

    ConfirmJourneyClickListener(StartJourneyClickListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(startListener.fragment.validateAddresses()) {
            startListener.fragment.goLive();
        }
    }
}
