/*
 * Preset button that puts "200" in the amount field and clears its focus, leaving submission to
 * the submit button.
 */
package com.melratro.smartriders.UI.Wallet;

import android.view.View;

class Preset200ClickListener implements View.OnClickListener {
    final WalletAddMoneyActivity activity;

    Preset200ClickListener(WalletAddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.amountEditText.setText("200");
        this.activity.amountEditText.clearFocus();
    }
}
