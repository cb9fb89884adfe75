package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Slot 3 is the insurance document image for the other documents screen.
 */
class OtherDocsInsuranceImageClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsInsuranceImageClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showImageSourceDialog(3);
    }
}
