package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 3 is the left image for the other documents screen.
 */
class OtherDocsLeftImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsLeftImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(3);
    }
}
