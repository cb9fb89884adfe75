/*
 * SweetAlert click handler for the recovery HTTP error dialog; clicking it finishes the splash
 * activity reached through the SplashRecoveryErrorListener that created it.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RecoveryHttpErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SplashRecoveryErrorListener errorListener;

    RecoveryHttpErrorDismissListener(SplashRecoveryErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        errorListener.splashActivity.finish();
    }
}
