/*
 * SweetAlert click handler for the ride recovery dialog shown on a non-200 server code; clicking
 * it finishes the splash activity of the owning response listener.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RideRecoveryDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final RideRecoveryResponseListener recoveryListener;

    RideRecoveryDismissListener(RideRecoveryResponseListener recoveryListener) {
        this.recoveryListener = recoveryListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        recoveryListener.splashActivity.finish();
    }
}
