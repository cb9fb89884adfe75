/*
 * Click handler for the right-side photo of the vehicle form; it opens the image source dialog for
 * slot 4.
 */
package com.melratro.smartriders.UI.Registration;

import android.view.View;

class VehicleRightImageClickListener implements View.OnClickListener{
    final VehicleDetailsFormScreen screen;

    VehicleRightImageClickListener(VehicleDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(4);
    }
}
