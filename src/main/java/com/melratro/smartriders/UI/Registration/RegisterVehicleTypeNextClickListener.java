/*
 * Advances from vehicle type selection to the vehicle details form: validateSelections must pass,
 * then savePreferences stores the choice before the next screen is started.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.Intent;
import android.view.View;

class RegisterVehicleTypeNextClickListener implements View.OnClickListener{
    final RegisterVehicleTypeScreen screen;

    RegisterVehicleTypeNextClickListener(RegisterVehicleTypeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (this.screen.validateSelections()) {
            this.screen.savePreferences();
            Intent intent = new Intent(this.screen, VehicleDetailsFormScreen.class);
            this.screen.startActivity(intent);
        }
    }
}
