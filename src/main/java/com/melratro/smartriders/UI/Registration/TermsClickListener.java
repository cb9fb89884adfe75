package com.melratro.smartriders.UI.Registration;

import android.view.View;

/**
 * Nothing is sent until the terms are accepted; other clicks are ignored.
 */
class TermsClickListener implements View.OnClickListener {

    final TermsAndConditionsScreen screen;

    TermsClickListener(TermsAndConditionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.isTermsAccepted()) {
            screen.registerDriver();
        }
    }
}
