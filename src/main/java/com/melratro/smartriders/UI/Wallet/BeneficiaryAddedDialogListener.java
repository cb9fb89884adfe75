/*
 * Confirm handler for the add-beneficiary success dialog: it sets result code 222 on the activity
 * and finishes it, returning control to the screen that started it.
 */
package com.melratro.smartriders.UI.Wallet;

import cn.pedant.SweetAlert.SweetAlertDialog;

class BeneficiaryAddedDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final AddBeneficiaryResponseListener parent;

    BeneficiaryAddedDialogListener(AddBeneficiaryResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        this.parent.activity.setResult(222);
        this.parent.activity.finish();
    }
}
