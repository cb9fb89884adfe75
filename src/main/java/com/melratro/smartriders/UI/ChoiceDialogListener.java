package com.melratro.smartriders.UI;

import android.content.DialogInterface;

import com.melratro.smartriders.CustomUI.SelectorItem;

import java.util.ArrayList;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final SignUpScreen screen;
    final ArrayList choices;

    ChoiceDialogListener(SignUpScreen signUpScreen, ArrayList arrayList) {
        screen = signUpScreen;
        choices = arrayList;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The tapped index picks the item's intent; its result returns to SignUpScreen with
        // request code 2.
        screen.startActivityForResult(((SelectorItem) choices.get(i)).intent, 2);
    }
}
