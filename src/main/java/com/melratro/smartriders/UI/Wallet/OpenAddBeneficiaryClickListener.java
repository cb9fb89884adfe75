/*
 * Opens the add-beneficiary screen for a result under request code 111, the same code the
 * spinner's -1 entry uses, so results from both paths arrive under one code.
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Intent;
import android.view.View;

class OpenAddBeneficiaryClickListener implements View.OnClickListener {
    final WalletWithdrawMoneyActivity activity;

    OpenAddBeneficiaryClickListener(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AddBeneficiaryActivity.class);
        this.activity.startActivityForResult(intent, 111);
    }
}
