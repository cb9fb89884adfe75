package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SignUpDialogConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SignUpScreen screen;

    SignUpDialogConfirmListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Confirming the dialog reveals the OTP entry fields.
        screen.showOtpFields();
    }
}
