/*
 * Clears the search text of an AutoCompleteAddress screen whenever the attached view is clicked.
 */
package com.melratro.smartriders.UI;

import android.view.View;

class AutoCompleteClearListener implements View.OnClickListener {
  final AutoCompleteAddress address;

  AutoCompleteClearListener(AutoCompleteAddress address) {
    this.address = address;
  }

  @Override public void onClick(View v) {
    address.searchView.setText("");
  }
}
