/*
 * Dialog button handler that finishes the splash activity when its button is clicked.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class SplashFinishListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashFinishListener(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }
}
