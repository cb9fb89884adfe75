/*
 * Closes a DriverReceiptActivity when the dialog button it is attached to is pressed.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class DriverReceiptDismissListener implements DialogInterface.OnClickListener {
  final DriverReceiptActivity activity;

  DriverReceiptDismissListener(DriverReceiptActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Set before finish so the activity that started this one receives code 200.
    activity.setResult(200);
    activity.finish();
  }
}
