package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm button of the HTTP error dialog of the sharing driver recovery check. It finishes the
 * splash screen.
 */
class SharingRecoveryErrorDismissListener implements SweetAlertDialog.OnSweetClickListener{

    final RecoveryHttpErrorListener parent;

    SharingRecoveryErrorDismissListener(final RecoveryHttpErrorListener parent){
        this.parent = parent;
    }


    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {

        parent.activity.finish();
    }
}
