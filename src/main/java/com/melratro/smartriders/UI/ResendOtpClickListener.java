package com.melratro.smartriders.UI;

import android.view.View;

class ResendOtpClickListener implements View.OnClickListener {
    final SignUpScreen screen;

    ResendOtpClickListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onClick(View view) {
        // Requests a new OTP rather than submitting the form.
        screen.regenerateOtp();

    }
}
