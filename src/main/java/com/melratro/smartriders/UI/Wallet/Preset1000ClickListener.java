/*
 * Preset button that fills the amount field with "1000" and clears the field's focus. It does not
 * submit the amount.
 */
package com.melratro.smartriders.UI.Wallet;

import android.view.View;

class Preset1000ClickListener implements View.OnClickListener {
    final WalletAddMoneyActivity activity;

    Preset1000ClickListener(WalletAddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.amountEditText.setText("1000");
        this.activity.amountEditText.clearFocus();
    }
}
