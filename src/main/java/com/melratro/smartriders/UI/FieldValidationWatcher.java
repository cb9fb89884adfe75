/*
 * TextWatcher attached to one form field. Once the field has text again, it clears the error shown
 * on the field's TextInputLayout; only afterTextChanged does anything.
 */
package com.melratro.smartriders.UI;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears the error that validateInputs set on a field once the field has text again.
 */
class FieldValidationWatcher implements TextWatcher {
    final ProfileActivity activity;
    final EditText field;
    final TextInputLayout layout;

    FieldValidationWatcher(ProfileActivity activity, EditText field, TextInputLayout layout) {
        this.activity = activity;
        this.field = field;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only non-empty text clears the error. Emptying the field again does not bring the error
        // back; that is left to validation.
        if (!TextUtils.isEmpty(s)) {
            layout.setError(null);
            // Disabling the error as well removes the space the layout keeps for the error line.
            layout.setErrorEnabled(false);
        }
    }
}
