package com.melratro.smartriders.UI.Registration;

import android.content.Intent;
import android.view.View;

class VehicleDetailsNextClickListener implements View.OnClickListener {

    final VehicleDetailsFormScreen screen;

    VehicleDetailsNextClickListener(VehicleDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The form is saved only after it validates, so the documents screen and later requests
        // read only checked values.
        if (screen.validateForm()) {
            screen.saveFormToPreferences();
            Intent intent = new Intent(screen, OtherDocumentsDetailsFormScreen.class);
            screen.startActivity(intent);
        }
    }
}
