/*
 * Opens the AutoCompleteAddress screen from FareQuoteActivity with the extra pickupordest set to
 * Pick, using a slide-up transition.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.R;

class FareQuotePickupClickListener implements View.OnClickListener {
  final FareQuoteActivity activity;

  FareQuotePickupClickListener(FareQuoteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, AutoCompleteAddress.class);
    intent.putExtra("pickupordest", "Pick");
    // The picked address comes back to the activity under request code 106.
    activity.startActivityForResult(intent, 106);
    activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
  }
}
