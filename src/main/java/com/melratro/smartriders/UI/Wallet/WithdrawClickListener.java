/*
 * Withdraw button handler: submitWithdrawal runs only when the activity's validateInputs returns
 * true, so a failed check leaves the request unsent.
 */
package com.melratro.smartriders.UI.Wallet;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
    final WalletWithdrawMoneyActivity activity;

    WithdrawClickListener(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.validateInputs()) {
            this.activity.submitWithdrawal();
        }
    }
}
