package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 2 is the back image for the other documents screen.
 */
class OtherDocsBackImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsBackImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(2);
    }
}
