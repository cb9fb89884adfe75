/*
 * Ends the whole app process with status 0 when the SweetAlert button is clicked, rather than
 * finishing only an activity.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ExitAppClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SplashActivity splashActivity;

    ExitAppClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        System.exit(0);
    }
}
