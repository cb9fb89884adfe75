/*
 * SweetAlert click handler for the dialog shown when the recovery status reply fails JSON parsing;
 * clicking it finishes the response listener's splash activity.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RecoveryParseFinishListener implements SweetAlertDialog.OnSweetClickListener {
    final RecoveryStatusResponseListener recoveryListener;

    RecoveryParseFinishListener(RecoveryStatusResponseListener recoveryListener) {
        this.recoveryListener = recoveryListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        recoveryListener.splashActivity.finish();
    }
}
