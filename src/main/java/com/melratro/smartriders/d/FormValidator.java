/*
 * Three static checks that trim the text first, so a field of only spaces fails just like an empty
 * one. The first two report through a TextInputLayout and clear its error when the field passes,
 * so calling them again after an edit removes an old message. validateNotEmpty shows a Snackbar
 * instead, which leaves nothing to clear.
 */
package com.melratro.smartriders.d;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks on form fields. Each returns true when the field passes, and otherwise tells the user why.
 */
public class FormValidator {

    /**
     * Non-empty text; otherwise "required" on the layout.
     */
    public static boolean validateRequired(EditText field, TextInputLayout layout) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            layout.setError("required");
            return false;
        }
        // Clearing the error here removes a message left by an earlier failed call.
        layout.setError(null);
        return true;
    }

    /**
     * Non-empty text in e-mail form; otherwise an error on the layout.
     */
    public static boolean validateEmail(EditText field, TextInputLayout layout) {
        String email = field.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            layout.setError("required");
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            layout.setError("Invalid email address.");
            return false;
        }
        layout.setError(null);
        return true;
    }

    /**
     * Non-empty text; otherwise a Snackbar "Please enter <fieldLabel>." on the field.
     */
    public static boolean validateNotEmpty(Context context, EditText field, String fieldLabel) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            // The Snackbar is anchored on the field, so it shows on that field's screen. For
            // example, fieldLabel "name" gives "Please enter name."
            Snackbar.make(field, "Please enter " + fieldLabel + ".", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
