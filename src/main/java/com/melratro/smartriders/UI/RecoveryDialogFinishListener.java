/*
 * SweetAlert click handler for the recovery status dialog shown on a non-200 code; clicking it
 * finishes the splash activity held by that response listener.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RecoveryDialogFinishListener implements SweetAlertDialog.OnSweetClickListener {
    final RecoveryStatusResponseListener recoveryListener;

    RecoveryDialogFinishListener(RecoveryStatusResponseListener recoveryListener) {
        this.recoveryListener = recoveryListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        recoveryListener.splashActivity.finish();
    }
}
