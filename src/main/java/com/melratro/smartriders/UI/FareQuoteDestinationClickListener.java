/*
 * Opens the AutoCompleteAddress screen from FareQuoteActivity under request code 107, with a
 * slide-up transition.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.R;

class FareQuoteDestinationClickListener implements View.OnClickListener {
  final FareQuoteActivity activity;

  FareQuoteDestinationClickListener(FareQuoteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, AutoCompleteAddress.class);
    intent.putExtra("pickupordest", "Pick");
    // The request code is the only difference from FareQuotePickupClickListener, which uses 106,
    // so the result is told apart by code alone.
    activity.startActivityForResult(intent, 107);
    activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
  }
}
