/*
 * Click handler for the back photo of the vehicle form; it opens the image source dialog for slot
 * 2.
 */
package com.melratro.smartriders.UI.Registration;

import android.view.View;

class VehicleBackImageClickListener implements View.OnClickListener{
    final VehicleDetailsFormScreen screen;

    VehicleBackImageClickListener(VehicleDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(2);
    }
}
