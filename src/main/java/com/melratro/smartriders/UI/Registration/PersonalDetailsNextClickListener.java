/*
 * Advances from personal details to vehicle type selection: validateForm must pass, and
 * savePreferences runs before the next activity starts, so entries are stored before navigation.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.Intent;
import android.view.View;

class PersonalDetailsNextClickListener implements View.OnClickListener{
    final PersonalDetailsFormScreen screen;

    PersonalDetailsNextClickListener(PersonalDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (this.screen.validateForm()) {
            this.screen.savePreferences();
            Intent intent = new Intent(this.screen, RegisterVehicleTypeScreen.class);
            this.screen.startActivity(intent);
        }
    }
}
