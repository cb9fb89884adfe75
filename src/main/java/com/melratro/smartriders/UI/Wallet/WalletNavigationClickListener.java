/*
 * Opens the wallet money screen that fits the user. A user of type 100003 gets the withdraw
 * screen, and every other type gets the add-money screen. Both are started for a result with
 * request code 222 and given the activity's balanceText as "CURRENT_BALANCE".
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Intent;
import android.view.View;

class WalletNavigationClickListener implements View.OnClickListener {

    final WalletMainActivity activity;

    WalletNavigationClickListener(WalletMainActivity activity){
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        if (activity.user.getType() == 100003){
            // Withdraw
            Intent i = new Intent(this.activity, WalletWithdrawMoneyActivity.class);
            i.putExtra("CURRENT_BALANCE", this.activity.balanceText);
            this.activity.startActivityForResult(i, 222);
        } else {
            // Deposit
            Intent i = new Intent(this.activity, WalletAddMoneyActivity.class);
            i.putExtra("CURRENT_BALANCE", this.activity.balanceText);
            this.activity.startActivityForResult(i, 222);
        }
    }

}
