package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 4 is the PUC document image for the other documents screen.
 */
class OtherDocsPucImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsPucImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(4);
    }
}
