/*
 * Passes the email typed into a dialog's text field to LoginScreen.recoverPassword, then dismisses
 * that dialog; the text is sent exactly as typed.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;
import android.widget.EditText;

class LoginEmailDialogListener implements DialogInterface.OnClickListener {
  final LoginScreen screen;
  final EditText emailField;

  LoginEmailDialogListener(LoginScreen screen, EditText emailField) {
    this.screen = screen;
    this.emailField = emailField;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    screen.recoverPassword(emailField.getText().toString());
    dialog.dismiss();
  }
}
