/*
 * Sweet alert button handler that only dismisses the dialog it was clicked on, leaving the
 * personal details form open for further editing.
 */
package com.melratro.smartriders.UI.Registration;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PersonalDetailsDismissDialogListener implements SweetAlertDialog.OnSweetClickListener{
    final PersonalDetailsFormScreen screen;

    PersonalDetailsDismissDialogListener(PersonalDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
