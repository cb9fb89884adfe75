package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 4 is the right image for the other documents screen.
 */
class OtherDocsRightImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsRightImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(4);
    }
}
