/*
 * Date picker dialog whose onDateChanged does nothing, so date changes inside the picker skip
 * DatePickerDialog's own handling. The chosen date still reaches the callBack listener when the
 * dialog is confirmed.
 */
package com.melratro.smartriders.UI;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

class SilentDatePickerDialog extends DatePickerDialog {

    final SignUpScreen signUpScreen;

    SilentDatePickerDialog(SignUpScreen signUpScreen, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // Date changes while picking are ignored
    }
}
