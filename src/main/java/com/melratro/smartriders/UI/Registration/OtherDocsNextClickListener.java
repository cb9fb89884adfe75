/*
 * Handles Next on the other documents form: once validateForm passes it calls savePreferences and
 * then opens the terms screen; a failed check leaves the user on the form.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.Intent;
import android.view.View;

class OtherDocsNextClickListener implements View.OnClickListener{
    final OtherDocumentsDetailsFormScreen screen;

    OtherDocsNextClickListener(OtherDocumentsDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (this.screen.validateForm()) {
            this.screen.savePreferences();
            Intent intent = new Intent(this.screen, TermsAndConditionsScreen.class);
            this.screen.startActivity(intent);
        }
    }
}
