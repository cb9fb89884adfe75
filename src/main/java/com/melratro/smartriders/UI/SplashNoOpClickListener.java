/*
 * Handles a DialogInterface button click with an empty onClick, so the click triggers nothing
 * beyond what the dialog itself does.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

// Click listener that does nothing
class SplashNoOpClickListener implements DialogInterface.OnClickListener {
    final SplashActivity splashActivity;

    SplashNoOpClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
