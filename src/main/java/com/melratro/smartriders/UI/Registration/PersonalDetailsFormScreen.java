/*
 * Address step of the registration flow. It has five required fields (two address lines, state,
 * city and pin code) and also carries the user id and flow type from the launching intent. The
 * values are written to "REGISTRATION_PREF" in onPause and put back into the fields in onResume,
 * so they reappear each time the screen returns to the front. The flowType saved here is what the
 * terms screen later reads to decide how to leave the flow. Pressing back asks for confirmation in
 * a dialog whose confirm and cancel listeners receive this activity.
 */
package com.melratro.smartriders.UI.Registration;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.R;
import com.melratro.smartriders.d.FormValidator;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.datamodels.DriverRegistration;

public class PersonalDetailsFormScreen extends AppCompatActivity {

    private EditText addressLine1Input;
    private EditText addressLine2Input;
    private EditText stateInput;
    private EditText cityInput;
    private EditText pinCodeInput;
    private Button nextButton;
    private DriverRegistration driverRegistration;
    /**
     * Both values start as "" but onCreate replaces them with intent extras. getStringExtra gives
     * null when an extra is absent.
     */
    private String userId = "";
    private String flowType = "";

    final void savePreferences() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");
        prefsHelper.putString("address1",
                addressLine1Input.getText().toString());
        prefsHelper.putString("address2",
                addressLine2Input.getText().toString());
        // A third address line is always stored as "", since this form has no input for it.
        prefsHelper.putString("address3", "");
        prefsHelper.putString("state",
                stateInput.getText().toString());
        prefsHelper.putString("city",
                cityInput.getText().toString());
        prefsHelper.putString("pincode",
                pinCodeInput.getText().toString());
        // The intent values are passed on through the shared store so later screens can read them.
        prefsHelper.putString("userid", userId);
        prefsHelper.putString("flowType", flowType);
    }

    /**
     * Only the five text fields are restored; userId and flowType come from the intent each time
     * the activity is created.
     */
    private void restoreData() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");

        addressLine1Input.setText(prefsHelper.getString("address1", ""));
        addressLine2Input.setText(prefsHelper.getString("address2", ""));
        stateInput.setText(prefsHelper.getString("state", ""));
        cityInput.setText(prefsHelper.getString("city", ""));
        pinCodeInput.setText(prefsHelper.getString("pincode", ""));
    }

    /**
     * Fields are checked in on-screen order, and the first empty one stops the chain with false.
     */
    final boolean validateForm() {
        return FormValidator.validateNotEmpty(this, addressLine1Input, "address line 1")
                && FormValidator.validateNotEmpty(this, addressLine2Input, "address line 2")
                && FormValidator.validateNotEmpty(this, stateInput, "state")
                && FormValidator.validateNotEmpty(this, cityInput, "city")
                && FormValidator.validateNotEmpty(this, pinCodeInput, "pin code");
    }

    private void bindViews() {
        addressLine1Input = (EditText) findViewById(R.id.et_address_line1);
        addressLine2Input = (EditText) findViewById(R.id.et_address_line2);
        stateInput = (EditText) findViewById(R.id.et_address_state);
        cityInput = (EditText) findViewById(R.id.et_address_city);
        pinCodeInput = (EditText) findViewById(R.id.et_address_pincode);
    }

    /**
     * super.onBackPressed is not called, so back never closes this screen directly; only the
     * dialog's listeners act on the choice.
     */
    @Override
    public void onBackPressed() {
        SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sDialog.setTitleText("Confirm");
        sDialog.setContentText(" Your registration data will be lost \n Are you sure you want to exit registration flow ?");
        sDialog.showCancelButton(true);
        sDialog.setConfirmClickListener(new PersonalDetailsFinishDialogListener(this));
        sDialog.setCancelClickListener(new PersonalDetailsDismissDialogListener(this));
        sDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_address_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.registration_screen_title_address_details));

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.driverRegistration = new DriverRegistration();
        this.userId = getIntent().getStringExtra("USER_ID");
        this.flowType = getIntent().getStringExtra("FLOW_TYPE");
        this.nextButton = (Button) findViewById(R.id.nextBtn);
        // The listener is attached before bindViews. This works because no click can arrive until
        // onCreate has returned, and by then the fields are bound.
        this.nextButton.setOnClickListener(new PersonalDetailsNextClickListener(this));
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        savePreferences();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again whenever the user comes back from a later
        // step, so the fields reflect the last saved state.
        restoreData();
    }
}
