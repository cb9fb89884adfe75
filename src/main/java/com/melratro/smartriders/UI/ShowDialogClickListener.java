/*
 * View click handler that prints a trace line to standard output, then calls showDialog with id 1
 * on the sign-up screen.
 */
package com.melratro.smartriders.UI;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final SignUpScreen signUpScreen;

    ShowDialogClickListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void onClick(View view) {
        System.out.println("hello3");
        signUpScreen.showDialog(1);
    }
}
