package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm button of the recovery HTTP error dialog. It finishes the splash screen.
 */
class RecoveryHttpErrorDismissListener2 implements SweetAlertDialog.OnSweetClickListener{

    final RecoveryHttpErrorListener parent;

    RecoveryHttpErrorDismissListener2(final RecoveryHttpErrorListener parent){
        this.parent = parent;
    }


    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {

        parent.activity.finish();
    }
}
