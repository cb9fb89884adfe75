/*
 * View click handler that shows the AlertDialog given at construction on every click, reusing that
 * same dialog object each time.
 */
package com.melratro.smartriders.UI;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ShowAlertClickListener implements View.OnClickListener {

    final SignUpScreen signUpScreen;
    final AlertDialog dialog;

    ShowAlertClickListener(SignUpScreen signUpScreen, AlertDialog dialog) {
        this.signUpScreen = signUpScreen;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
