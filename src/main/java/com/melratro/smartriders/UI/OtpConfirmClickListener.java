package com.melratro.smartriders.UI;

import android.content.DialogInterface;
import android.widget.EditText;

// Stores the entered OTP and resubmits the registration
class OtpConfirmClickListener implements DialogInterface.OnClickListener {
    final SignUpScreen signUpScreen;
    final EditText otpField;

    OtpConfirmClickListener(SignUpScreen signUpScreen, EditText otpField) {
        this.signUpScreen = signUpScreen;
        this.otpField = otpField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Set the field value to holder text and call submit registration method
        signUpScreen.placeholderText = otpField.getText().toString();
        //Re-submit data
        signUpScreen.submitRegistration();
        dialog.dismiss();
    }
}
