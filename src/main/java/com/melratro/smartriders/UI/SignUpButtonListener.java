package com.melratro.smartriders.UI;

import android.view.View;

class SignUpButtonListener implements View.OnClickListener {
    final SignUpScreen screen;

    SignUpButtonListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onClick(View view) {
        // Requests a new OTP rather than submitting the form.
        screen.regenerateOtp();

    }
}
