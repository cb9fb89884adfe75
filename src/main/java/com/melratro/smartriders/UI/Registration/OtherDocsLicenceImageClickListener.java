package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 1 is the licence image for the other documents screen.
 */
class OtherDocsLicenceImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsLicenceImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(1);
    }
}
