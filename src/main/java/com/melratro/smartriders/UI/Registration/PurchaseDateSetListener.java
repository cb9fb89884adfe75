package com.melratro.smartriders.UI.Registration;

import android.app.DatePickerDialog;
import android.support.design.widget.Snackbar;
import android.widget.DatePicker;

import java.util.Calendar;

class PurchaseDateSetListener implements DatePickerDialog.OnDateSetListener {

    final VehicleDetailsFormScreen screen;

    PurchaseDateSetListener(VehicleDetailsFormScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                          int selectedDay) {
        // DatePicker and Calendar both count months from zero, so selectedMonth passes through
        // unchanged (0 is January).
        Calendar currentCal = Calendar.getInstance();
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.set(selectedYear, selectedMonth, selectedDay);

        // A future date is rejected with a snackbar, and the stored purchase date keeps its
        // previous value.
        if (selectedCal.after(currentCal)) {
            Snackbar.make(screen.purchaseYearView, "Please enter valid date.", Snackbar.LENGTH_SHORT).show();
        } else {
            screen.purYear = selectedYear;
            screen.purMonth = selectedMonth;
            screen.purDay = selectedDay;
            // The text is refreshed only after all three fields hold the new date.
            screen.updatePurchaseYearText();
        }
    }
}
