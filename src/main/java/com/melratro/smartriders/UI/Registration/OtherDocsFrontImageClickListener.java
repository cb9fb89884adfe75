package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 1 is the front image for the other documents screen.
 */
class OtherDocsFrontImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsFrontImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(1);
    }
}
