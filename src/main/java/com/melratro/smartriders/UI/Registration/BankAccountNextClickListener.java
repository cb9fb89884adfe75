/*
 * Opens the vehicle details form when Next is pressed, but only after the bank account screen's
 * validateInputs returns true; otherwise the screen stays put.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.Intent;
import android.view.View;

class BankAccountNextClickListener implements View.OnClickListener{
    final BankAccountDetailsScreen screen;

    BankAccountNextClickListener(BankAccountDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (this.screen.validateInputs()) {
            this.screen.startActivity(new Intent(this.screen, VehicleDetailsFormScreen.class));
        }
    }
}
