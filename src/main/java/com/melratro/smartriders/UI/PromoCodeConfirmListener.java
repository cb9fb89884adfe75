package com.melratro.smartriders.UI;

import android.content.DialogInterface;
import android.widget.EditText;

// Stores the entered promo code and submits the registration
class PromoCodeConfirmListener implements DialogInterface.OnClickListener {
    final SignUpScreen signUpScreen;
    final EditText promoCodeField;

    PromoCodeConfirmListener(SignUpScreen signUpScreen, EditText promoCodeField) {
        this.signUpScreen = signUpScreen;
        this.promoCodeField = promoCodeField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Set the field value as the promo code and call submit registration method
        signUpScreen.promoCode = promoCodeField.getText().toString();
        //Re-submit data
        signUpScreen.submitRegistration();
        dialog.dismiss();
    }
}
