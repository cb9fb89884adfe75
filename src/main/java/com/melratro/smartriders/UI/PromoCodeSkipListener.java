package com.melratro.smartriders.UI;

import android.content.DialogInterface;

// "No" on the promo code dialog: closes the dialog and submits the registration without a code
class PromoCodeSkipListener implements DialogInterface.OnClickListener {
    final SignUpScreen signUpScreen;

    PromoCodeSkipListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Here the dialog closes before the registration is resubmitted.
        dialog.dismiss();
        signUpScreen.submitRegistration();
    }
}
