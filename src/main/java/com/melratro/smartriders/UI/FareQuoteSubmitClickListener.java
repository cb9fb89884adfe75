/*
 * Starts the fare calculation on FareQuoteActivity whenever the attached view is clicked.
 */
package com.melratro.smartriders.UI;

import android.view.View;

class FareQuoteSubmitClickListener implements View.OnClickListener {
  final FareQuoteActivity activity;

  FareQuoteSubmitClickListener(FareQuoteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.calculateFare();
  }
}
