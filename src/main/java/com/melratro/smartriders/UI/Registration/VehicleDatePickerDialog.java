/*
 * Date picker dialog for the vehicle form whose per-change callback does nothing, so scrolling the
 * wheels triggers no base-class reaction; the chosen date still reaches the given listener when
 * confirmed.
 */
package com.melratro.smartriders.UI.Registration;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

class VehicleDatePickerDialog extends DatePickerDialog{
    final VehicleDetailsFormScreen screen;

    VehicleDatePickerDialog(VehicleDetailsFormScreen vehicleDetailsFormScreen, Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        this.screen = vehicleDetailsFormScreen;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
    }
}
