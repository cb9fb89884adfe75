package com.melratro.smartriders.UI.Registration;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Date dialog for the purchase year. The listener passed to super still gets the final date when
 * the user confirms.
 */
class PurchaseDatePickerDialog extends DatePickerDialog {
    final VehicleDetailsFormScreen screen;

    PurchaseDatePickerDialog(VehicleDetailsFormScreen screen, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.screen = screen;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // Intentionally does nothing while the date is being changed.
    }
}
