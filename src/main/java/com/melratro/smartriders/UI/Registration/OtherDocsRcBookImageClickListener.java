package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 2 is the RC book image for the other documents screen.
 */
class OtherDocsRcBookImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsRcBookImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(2);
    }
}
