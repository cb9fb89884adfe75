/*
 * Reacts to a beneficiary picked in the withdraw screen's spinner. The picked entry becomes the
 * activity's selectedBeneficiary in both branches. An entry whose id is -1 also opens the
 * add-beneficiary screen for a result with request code 111, while any other entry shows a toast
 * instead.
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melratro.smartriders.datamodels.Beneficiary;

class BeneficiarySpinnerListener implements AdapterView.OnItemSelectedListener {
    final WalletWithdrawMoneyActivity activity;

    BeneficiarySpinnerListener(WalletWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The cast relies on the adapter's getItem returning a Beneficiary, which
        // BeneficiaryAdapter does.
        Beneficiary beneficiary = (Beneficiary) adapterView.getItemAtPosition(pos);
        // Id -1 is handled as an action, not a payee: it is still stored as selected, and then the
        // add screen opens.
        if (beneficiary.getBenificiary_id() == -1) {
            this.activity.selectedBeneficiary = beneficiary;
            Intent intent = new Intent(this.activity, AddBeneficiaryActivity.class);
            this.activity.startActivityForResult(intent, 111);
            return;
        }
        this.activity.selectedBeneficiary = beneficiary;
        if (this.activity.selectedBeneficiary == null) {
            Toast.makeText(this.activity, "Oops", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, "Good", Toast.LENGTH_LONG).show();
        }
    }
}
