/*
 * Click handler for the left-side photo of the vehicle form; it opens the image source dialog for
 * slot 3.
 */
package com.melratro.smartriders.UI.Registration;

import android.view.View;

class VehicleLeftImageClickListener implements View.OnClickListener{
    final VehicleDetailsFormScreen screen;

    VehicleLeftImageClickListener(VehicleDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(3);
    }
}
