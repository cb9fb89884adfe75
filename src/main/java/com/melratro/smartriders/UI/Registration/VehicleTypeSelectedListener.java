package com.melratro.smartriders.UI.Registration;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.PrefsHelper;

import java.util.ArrayList;

/**
 * Fills the service-type spinner to match the chosen vehicle type, restoring the last saved
 * service position when a real type is picked.
 */
class VehicleTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final RegisterVehicleTypeScreen screen;

    VehicleTypeSelectedListener(RegisterVehicleTypeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
        // Position 0 is the prompt entry, so the service list is reset to a single prompt item.
        if (position == 0) {
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(AppUtils.spinnerPrompt);
            ArrayAdapter<String> selAdapter = new ArrayAdapter<String>(screen, android.R.layout.simple_spinner_dropdown_item, arrayList);
            screen.serviceTypeSpinner.setAdapter(selAdapter);
        } else {
            // Spinner positions index straight into getVehicleTypes(), so that list must keep the
            // same order, with the prompt at 0.
            ArrayList<String> arrayList = AppUtils.getServiceTypes(AppUtils.getVehicleTypes().get(position));
            ArrayAdapter<String> selAdapter = new ArrayAdapter<String>(screen, android.R.layout.simple_spinner_dropdown_item, arrayList);
            screen.serviceTypeSpinner.setAdapter(selAdapter);
            PrefsHelper registerPreference = new PrefsHelper(screen.getApplicationContext(),
                    "REGISTRATION_PREF");
            // Restores the saved service position, falling back to 0 (the first entry) when none
            // was stored.
            screen.serviceTypeSpinner.setSelection(registerPreference.getInt("serviceTypeSpinnerPosition", 0));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
