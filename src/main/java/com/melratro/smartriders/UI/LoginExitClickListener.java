/*
 * Finishes LoginScreen when the dialog button it is attached to is pressed.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class LoginExitClickListener implements DialogInterface.OnClickListener {
  final LoginScreen screen;

  LoginExitClickListener(LoginScreen screen) {
    this.screen = screen;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    screen.finish();
  }
}
