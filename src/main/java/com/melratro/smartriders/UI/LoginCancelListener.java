/*
 * Cancels the dialog whose button it is attached to, leaving LoginScreen untouched.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
  final LoginScreen screen;

  LoginCancelListener(LoginScreen screen) {
    this.screen = screen;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
