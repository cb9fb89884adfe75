/*
 * Confirm handler for a splash dialog that ends the whole process with System.exit(0), skipping
 * the normal activity finish and lifecycle callbacks.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ExitAppConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final SplashActivity activity;

    ExitAppConfirmListener(SplashActivity _activity)
    {
    activity = _activity;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        System.exit(0);
    }
}
