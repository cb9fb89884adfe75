/*
 * Ends the whole app process with status 0 when the SweetAlert button is clicked, rather than
 * finishing only the splash activity.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SplashExitClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SplashActivity splashActivity;

    SplashExitClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        System.exit(0);
    }
}
