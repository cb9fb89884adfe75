/*
 * SweetAlert click handler for the dialog shown when the ride recovery reply can't be parsed as
 * JSON; clicking it finishes the response listener's splash activity.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RideRecoveryParseDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final RideRecoveryResponseListener recoveryListener;

    RideRecoveryParseDismissListener(RideRecoveryResponseListener recoveryListener) {
        this.recoveryListener = recoveryListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        recoveryListener.splashActivity.finish();
    }
}
