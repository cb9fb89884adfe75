/*
 * Dialog button handler that finishes the splash activity, closing that screen when the button is
 * pressed.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class SplashBackFinishListener implements DialogInterface.OnClickListener {

    final  SplashActivity activity;

    SplashBackFinishListener(final SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
