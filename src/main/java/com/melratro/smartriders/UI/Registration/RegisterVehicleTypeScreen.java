/*
 * Registration step for choosing a vehicle type and a service type from two spinners. On every
 * onPause the selected labels are mapped to fixed id strings and stored in "REGISTRATION_PREF",
 * along with both spinner positions. onCreate reselects the saved positions. Only the vehicle
 * spinner gets an adapter and a selection listener here, and serviceTypeSpinner is
 * package-visible. validateSelections rejects either spinner left on its hint entry, showing a
 * single Snackbar.
 */
package com.melratro.smartriders.UI.Registration;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.PrefsHelper;

public class RegisterVehicleTypeScreen extends AppCompatActivity {

    private Spinner vehicleTypeSpinner;
    Spinner serviceTypeSpinner;
    private Button nextButton;

    /**
     * The label is compared case-insensitively with AppUtils constants, and any other label, such
     * as the hint, gives "". Example: a label matching AppUtils.vehicleBike gives "100011".
     */
    private String getVehicleTypeId(String vehicleType) {
        String typeId = "";
        if (vehicleType.equalsIgnoreCase(AppUtils.vehicleCar)) {
            typeId = "100010";
        } else if (vehicleType.equalsIgnoreCase(AppUtils.vehicleBike)) {
            typeId = "100011";
        } else if (vehicleType.equalsIgnoreCase(AppUtils.vehicleBus)) {
            typeId = "100012";
        }
        return typeId;
    }

    /**
     * Both the id and the spinner position are stored: the id as the registration value, the
     * position so restoreSelections can select the same entry again. getSelectedItem needs each
     * spinner to have a selected entry.
     */
    final void savePreferences() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");
        prefsHelper.putString("vehicletypeid",
                getVehicleTypeId(vehicleTypeSpinner.getSelectedItem().toString()));
        prefsHelper.putInt("vehicleTypeSpinnerPosition", vehicleTypeSpinner.getSelectedItemPosition());
        prefsHelper.putString("servicetypeid",
                getServiceTypeId(serviceTypeSpinner.getSelectedItem().toString()));
        prefsHelper.putInt("serviceTypeSpinnerPosition", serviceTypeSpinner.getSelectedItemPosition());
    }

    /**
     * Same mapping scheme as getVehicleTypeId, using the service constants; an unmatched label
     * gives "".
     */
    private String getServiceTypeId(String serviceType) {
        String typeId = "";
        if (serviceType.equalsIgnoreCase(AppUtils.serviceCityRide)) {
            typeId = "100007";
        } else if (serviceType.equalsIgnoreCase(AppUtils.serviceSharing)) {
            typeId = "100008";
        } else if (serviceType.equalsIgnoreCase(AppUtils.serviceIntercity)) {
            typeId = "100009";
        }
        return typeId;
    }

    /**
     * When nothing has been saved, the default 0 selects the first entry of each spinner.
     */
    private void restoreSelections() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");
        vehicleTypeSpinner.setSelection(prefsHelper.getInt("vehicleTypeSpinnerPosition", 0));
        serviceTypeSpinner.setSelection(prefsHelper.getInt("serviceTypeSpinnerPosition", 0));
    }

    /**
     * The vehicle spinner is checked first, so only one message shows. Both Snackbars are anchored
     * to the vehicle spinner.
     */
    final boolean validateSelections() {
        boolean valid = false;
        if (vehicleTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(AppUtils.vehicleHint)) {
            Snackbar.make(vehicleTypeSpinner, "Please select proper vehicle type.",
                    Snackbar.LENGTH_SHORT).show();
        } else if (serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(AppUtils.serviceHint)) {
            Snackbar.make(vehicleTypeSpinner, "Please select proper service type.",
                    Snackbar.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The entries come from AppUtils.getVehicleTypes(), and the selection listener is attached
     * after the adapter.
     */
    private void setupVehicleTypeSpinner() {
        ArrayAdapter<String> vehicleTypeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, AppUtils.getVehicleTypes());
        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
        vehicleTypeSpinner.setOnItemSelectedListener(new VehicleTypeSelectedListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_vehicle_type);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.registration_screen_title_vehicle_type));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vehicleTypeSpinner = (Spinner) findViewById(R.id.spn_vehicle_type);

        serviceTypeSpinner = (Spinner) findViewById(R.id.spn_service_type);
        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new RegisterVehicleTypeNextClickListener(this));
        // Must come before restoreSelections, so setSelection has adapter entries to choose from.
        setupVehicleTypeSpinner();
        restoreSelections();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Saving before super.onPause keeps the stored ids and positions current whenever the
        // screen is left.
        savePreferences();
        super.onPause();
    }

}
