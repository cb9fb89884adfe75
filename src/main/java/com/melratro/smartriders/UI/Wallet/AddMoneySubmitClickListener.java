/*
 * Submit handler for adding money: the payment starts through the activity only when the amount
 * field holds at least one character.
 */
package com.melratro.smartriders.UI.Wallet;

import android.view.View;

class AddMoneySubmitClickListener implements View.OnClickListener {
    final WalletAddMoneyActivity activity;

    AddMoneySubmitClickListener(WalletAddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check is on length alone, so any non-empty text, even a non-number, goes on to
        // initiatePayment.
        if (this.activity.amountEditText.getText().length() != 0) {
            this.activity.initiatePayment();
        }
    }
}
