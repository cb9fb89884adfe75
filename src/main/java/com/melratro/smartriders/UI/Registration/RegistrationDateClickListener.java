package com.melratro.smartriders.UI.Registration;

import android.view.View;

class RegistrationDateClickListener implements View.OnClickListener {
    final VehicleDetailsFormScreen screen;

    RegistrationDateClickListener(VehicleDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // This id must match one the screen builds a dialog for.
        screen.showDialog(1);
    }
}
