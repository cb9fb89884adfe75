package com.melratro.smartriders.UI;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.UI.Registration.PersonalDetailsFormScreen;

class RoleDialogConfirmListener implements SweetAlertDialog.OnSweetClickListener  {
    final SignUpScreen screen;

    RoleDialogConfirmListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {

        // profileImageRequired comes from RoleCheckedListener; when true the user continues to the
        // personal details form with the new user id, otherwise sign-up ends.
        if (screen.profileImageRequired){
            Intent i = new Intent(screen, PersonalDetailsFormScreen.class);
            i.putExtra("USER_ID", screen.userId);
            i.putExtra("FLOW_TYPE", "SIGN_UP_FLOW");
            screen.startActivity(i);
        } else {
            screen.finish();
        }
    }
}
