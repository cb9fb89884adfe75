/*
 * Dialog button handler whose click performs no action of its own, for buttons that need only the
 * dialog's own behaviour.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    NoOpDialogListener(final SplashActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // DO NOTHING
    }
}
