/*
 * SweetAlert click handler for the ride recovery HTTP error dialog; clicking it finishes the
 * splash activity held by the RideRecoveryErrorListener that created it.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RideRecoveryErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final RideRecoveryErrorListener errorListener;

    RideRecoveryErrorDismissListener(RideRecoveryErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        errorListener.splashActivity.finish();
    }
}
