/*
 * Closes the receipt screen when tapped.
 */
package com.melratro.smartriders.UI;

import android.view.View;

/**
 * Customer's "Done" on the receipt: closes it.
 */
class ReceiptDoneClickListener implements View.OnClickListener {
    final DriverReceiptActivity activity;

    ReceiptDoneClickListener(DriverReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
