/*
 * Collects a beneficiary's name, bank name, branch name, IFSC code and account number, and posts
 * them to the add-beneficiary service. Tapping the add button runs validateFields, and only when
 * every field is filled does it call addBeneficiary, which shows a progress dialog and queues an
 * AddBeneficiaryRequest with its response and error listeners. The dialog is kept in a field so
 * those listeners, which are built with this activity, can reach it later. Leaving by back or the
 * up arrow sets result code 111, and WalletWithdrawMoneyActivity.onActivityResult skips reloading
 * its beneficiary list for that code.
 */
package com.melratro.smartriders.UI.Wallet;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.FormValidator;

public class AddBeneficiaryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextInputLayout nameLayout;
    private TextInputLayout accountNumberLayout;
    private TextInputLayout ifscLayout;
    private TextInputLayout branchNameLayout;
    private TextInputLayout bankNameLayout;

    /**
     * These are package-private, unlike the layouts above, so other classes in this package can
     * read the entered text.
     */
    EditText nameEditText;
    EditText bankNameEditText;
    EditText branchNameEditText;
    EditText ifscEditText;
    EditText accountNumberEditText;

    private Button addButton;

    SweetAlertDialog progressDialog = null;

    /**
     * This must run after setContentView, because every lookup searches the inflated layout. The
     * click listener is attached last, once every field it relies on has been found.
     */
    private void initViews() {
        nameLayout = findViewById(R.id.bn_name_layout);
        accountNumberLayout = findViewById(R.id.bn_account_number_layout);
        ifscLayout = findViewById(R.id.bn_ifsccode_layout);
        branchNameLayout = findViewById(R.id.bn_branch_name_layout);
        bankNameLayout = findViewById(R.id.bn_bank_name_layout);

        nameEditText = findViewById(R.id.bn_name_et);
        bankNameEditText = findViewById(R.id.bn_bank_name_et);
        branchNameEditText = findViewById(R.id.bn_branch_name_et);
        ifscEditText = findViewById(R.id.bn_ifsccode_et);
        accountNumberEditText = findViewById(R.id.bn_account_number_et);

        addButton = findViewById(R.id.add_beneficiary_btn);
        addButton.setOnClickListener(new AddBeneficiaryClickListener(this));
    }

    /**
     * The && chain stops at the first empty field, checked in the order name, bank, branch, IFSC,
     * account. Later fields are not validated in that call.
     */
    final boolean validateFields() {
        return FormValidator.validateNotEmpty(this, nameEditText, "beneficiary name") && FormValidator.validateNotEmpty(this, bankNameEditText, "bank name") && FormValidator.validateNotEmpty(this, branchNameEditText, "branch name") && FormValidator.validateNotEmpty(this, ifscEditText, "IFSC code") && FormValidator.validateNotEmpty(this, accountNumberEditText, "account number");
    }

    public void addBeneficiary() {

        progressDialog = AppUtils.showProgressDialog(this, "Adding Benefiiary...");
        AddBeneficiaryRequest postRequest = new AddBeneficiaryRequest(this, Request.Method.POST, "https://wallet-backend.example/services/account.asmx/addbenificiary", new AddBeneficiaryResponseListener(this), new AddBeneficiaryErrorListener(this));

        // If sendRequest returns false, the dialog is closed here so it does not stay on screen.
        if (!RequestManager.getInstance().sendRequest(postRequest, this)) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // WalletWithdrawMoneyActivity.onActivityResult reloads its beneficiaries only for result
        // codes other than 111.
        setResult(111);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add Beneficiary");

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            setResult(111);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
