/*
 * Dialog button handler that terminates the process with System.exit(0) instead of finishing the
 * splash activity through its lifecycle.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ExitAppDialogListener implements  SweetAlertDialog.OnSweetClickListener{

    final SplashActivity activity;

    ExitAppDialogListener(SplashActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {

        System.exit(0);
    }
}
