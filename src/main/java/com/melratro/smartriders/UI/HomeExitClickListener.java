/*
 * Finishes HomeActivity when the dialog button it is attached to is pressed.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class HomeExitClickListener implements DialogInterface.OnClickListener {
  final HomeActivity activity;

  HomeExitClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
