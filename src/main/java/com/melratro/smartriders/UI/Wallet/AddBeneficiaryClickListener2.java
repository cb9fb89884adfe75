package com.melratro.smartriders.UI.Wallet;

import android.content.Intent;
import android.view.View;

class AddBeneficiaryClickListener2 implements View.OnClickListener {
    final WalletWithdrawMoneyActivity activity;

    AddBeneficiaryClickListener2(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AddBeneficiaryActivity.class);
        // Request code 111 is also used by BeneficiarySpinnerListener, so both ways of adding a
        // beneficiary share one result path.
        this.activity.startActivityForResult(intent, 111);
    }
}
