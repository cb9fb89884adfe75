/*
 * Sweet alert button handler that closes the whole personal details form by calling finish on the
 * screen, not just dismissing the alert.
 */
package com.melratro.smartriders.UI.Registration;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PersonalDetailsFinishDialogListener implements SweetAlertDialog.OnSweetClickListener{
    final PersonalDetailsFormScreen screen;

    PersonalDetailsFinishDialogListener(PersonalDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        this.screen.finish();
    }
}
