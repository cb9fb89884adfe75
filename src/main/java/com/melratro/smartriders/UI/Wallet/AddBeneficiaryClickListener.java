/*
 * Click handler for the add button that submits the form only when the activity's validateFields
 * accepts every field.
 */
package com.melratro.smartriders.UI.Wallet;

import android.view.View;

class AddBeneficiaryClickListener implements View.OnClickListener {

    final AddBeneficiaryActivity activity;
    AddBeneficiaryClickListener(AddBeneficiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateFields()) {
            activity.addBeneficiary();
        }
    }
}
