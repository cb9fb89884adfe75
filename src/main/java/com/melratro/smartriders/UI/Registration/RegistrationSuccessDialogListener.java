package com.melratro.smartriders.UI.Registration;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Runs when the success dialog is confirmed, so registration finishes only after the user
 * acknowledges it.
 */
class RegistrationSuccessDialogListener implements SweetAlertDialog.OnSweetClickListener {

    final DriverRegistrationResponseListener responseListener;

    RegistrationSuccessDialogListener(DriverRegistrationResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        this.responseListener.screen.checkFlowAndProceed();
    }
}
