/*
 * Confirm handler for the dialog shown when the server answers a new beneficiary with a non-200
 * code. It sets result 111 and finishes the activity.
 */
package com.melratro.smartriders.UI.Wallet;

import cn.pedant.SweetAlert.SweetAlertDialog;

class BeneficiaryFailDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final AddBeneficiaryResponseListener parent;

    BeneficiaryFailDialogListener(AddBeneficiaryResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        this.parent.activity.setResult(111);
        this.parent.activity.finish();
    }
}
