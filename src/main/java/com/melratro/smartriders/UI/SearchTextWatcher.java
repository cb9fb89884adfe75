package com.melratro.smartriders.UI;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Starts a new Places fetch for the search text on every change.
 */
class SearchTextWatcher implements TextWatcher {
    final AutoCompleteAddress address;

    SearchTextWatcher(AutoCompleteAddress address) {
        this.address = address;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        address.placesFetchTask = new PlacesFetchTask(address);
        address.placesFetchTask.execute(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
