/*
 * Confirm handler for the dialog shown when the add-beneficiary reply cannot be parsed. It sets
 * result code 111 and finishes the activity.
 */
package com.melratro.smartriders.UI.Wallet;

import cn.pedant.SweetAlert.SweetAlertDialog;

class BeneficiaryErrorDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final AddBeneficiaryResponseListener parent;

    BeneficiaryErrorDialogListener(AddBeneficiaryResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        this.parent.activity.setResult(111);
        this.parent.activity.finish();
    }
}
