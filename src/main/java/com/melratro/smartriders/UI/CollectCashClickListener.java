package com.melratro.smartriders.UI;

import android.view.View;

/**
 * Driver's button on the receipt: the cash is collected, submit the journey.
 */
class CollectCashClickListener implements View.OnClickListener {
    final DriverReceiptActivity activity;

    CollectCashClickListener(DriverReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitJourney();
    }
}
