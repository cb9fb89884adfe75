/*
 * Checks a picked birth date against an 18-year minimum age. A date that is too recent only shows
 * a toast. An accepted date is copied into the sign-up screen's year, month and day fields before
 * showBirthDate runs, so that method sees the new values.
 */
package com.melratro.smartriders.UI;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SignUpScreen signUpScreen;

    BirthDateSetListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        Calendar minDate = Calendar.getInstance();
        // The cutoff is the current date and time moved back 18 years; any chosen instant after it
        // counts as too young.
        minDate.add(Calendar.YEAR, -18);

        Calendar chosenDate = Calendar.getInstance();
        // The month stays zero-based as the picker passes it, and the hour, minute and second keep
        // the current time.
        chosenDate.set(year, month, day);

        DateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");

        System.out.println("Date to check : " + formatter.format(chosenDate.getTime()));
        System.out.println("Min date : " + formatter.format(minDate.getTime()));
        // Reject birth dates less than 18 years ago
        if (chosenDate.after(minDate)) {
            Toast.makeText(signUpScreen, "Choose your correct Date of Birth", Toast.LENGTH_LONG).show();
        } else {
            signUpScreen.year = year;
            signUpScreen.month = month;
            signUpScreen.day = day;
            signUpScreen.showBirthDate();
        }
    }
}
