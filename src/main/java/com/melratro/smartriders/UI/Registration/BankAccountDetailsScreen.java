/*
 * Collects four required bank details (bank name, account number, routing number and PAN number)
 * on one registration step. onCreate inflates the layout, sets the toolbar title and up arrow,
 * binds each input with its wrapping TextInputLayout, and gives the Next button a click listener
 * built with this activity. validateInputs is package-visible so same-package classes can call it.
 * Nothing on this screen is saved to or restored from preferences, so the entries last only as
 * long as the activity.
 */
package com.melratro.smartriders.UI.Registration;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.melratro.smartriders.R;
import com.melratro.smartriders.d.FormValidator;

public class BankAccountDetailsScreen extends AppCompatActivity {

    private EditText bankNameInput;
    private EditText accountNumberInput;
    private EditText routingNumberInput;
    private EditText panNumberInput;
    private Button nextButton;
    private TextInputLayout bankNameLayout;
    private TextInputLayout accountNumberLayout;
    private TextInputLayout routingNumberLayout;
    private TextInputLayout panNumberLayout;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null for every view before it.
     */
    private void bindViews() {
        bankNameInput = (EditText) findViewById(R.id.et_bank_name);
        accountNumberInput = (EditText) findViewById(R.id.et_bank_account_number);
        routingNumberInput = (EditText) findViewById(R.id.et_bank_routing_number);
        panNumberInput = (EditText) findViewById(R.id.et_pan_number);

        bankNameLayout = (TextInputLayout) findViewById(R.id.et_bank_name_layout);
        accountNumberLayout = (TextInputLayout) findViewById(R.id.et_bank_account_number_layout);
        routingNumberLayout = (TextInputLayout) findViewById(R.id.et_bank_routing_number_layout);
        panNumberLayout = (TextInputLayout) findViewById(R.id.et_pan_number_layout);
    }

    /**
     * Fields are checked top to bottom and && stops at the first one FormValidator rejects, so
     * later fields are not validated until the earlier ones pass.
     */
    final boolean validateInputs() {
        return FormValidator.validateRequired(bankNameInput, bankNameLayout)
                && FormValidator.validateRequired(accountNumberInput, accountNumberLayout)
                && FormValidator.validateRequired(routingNumberInput, routingNumberLayout)
                && FormValidator.validateRequired(panNumberInput, panNumberLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_bank_account_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.registration_screen_title_bank_details));
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new BankAccountNextClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finishing returns to the previous screen in the back stack.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
