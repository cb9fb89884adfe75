/*
 * Click handler for the front photo of the vehicle form; it opens the image source dialog for slot
 * 1.
 */
package com.melratro.smartriders.UI.Registration;

import android.view.View;

class VehicleFrontImageClickListener implements View.OnClickListener{
    final VehicleDetailsFormScreen screen;

    VehicleFrontImageClickListener(VehicleDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(1);
    }
}
