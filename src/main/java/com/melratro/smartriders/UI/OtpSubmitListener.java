package com.melratro.smartriders.UI;

import android.view.View;
import android.widget.EditText;

import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppUtils;

class OtpSubmitListener implements View.OnClickListener {
    final SignUpScreen screen;

    OtpSubmitListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onClick(View view) {
        EditText otpInput = (EditText) screen.findViewById(R.id.otp_input);
        // Only input of exactly five characters is sent for verification; length counts
        // characters, not digits.
        if (otpInput.getText().length() == 5)
            screen.verifyOtp(otpInput.getText().toString());
        else
            AppUtils.showErrorDialog(screen, "OTP Error", "Please enter valid OTP", null, null);

    }
}
