package com.melratro.smartriders.UI;

import android.content.DialogInterface;

// Closes the dialog and resubmits the registration
class OtpDialogRetryListener implements DialogInterface.OnClickListener {
    final SignUpScreen signUpScreen;

    OtpDialogRetryListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Here the dialog closes before the registration is resubmitted.
        dialog.dismiss();
        signUpScreen.submitRegistration();
    }
}
