/*
 * Lets a user withdraw an amount to a saved bank beneficiary. onCreate shows the balance from the
 * CURRENT_BALANCE extra and fetches the beneficiary list. BeneficiaryListResponseListener passes
 * the result to showBeneficiaries, which fills a spinner, or shows an add-beneficiary button
 * instead when only the placeholder entry is left. The withdraw button goes through
 * WithdrawClickListener, and WithdrawRequest reads selectedBeneficiary and the amount from this
 * activity. When another screen returns a result code other than 111, the views are reset and the
 * list is fetched again.
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.datamodels.Beneficiary;
import com.melratro.smartriders.datamodels.BeneficiaryList;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.FormValidator;

import java.util.ArrayList;

public class WalletWithdrawMoneyActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TextView balanceTextView;
    private Button withdrawButton;

    EditText amountEditText;
    private Spinner beneficiarySpinner;
    private Button addBeneficiaryButton;

    int selectedPosition = 0;

    /**
     * Set to the first entry whenever a list of more than one entry is shown; null before that.
     */
    Beneficiary selectedBeneficiary;

    /**
     * Kept in a field so showBeneficiaries can detach and reattach this same instance.
     */
    private AdapterView.OnItemSelectedListener beneficiarySelectedListener = new BeneficiarySpinnerListener(this);

    final void showBeneficiaries(BeneficiaryList beneficiaryList) {
        if (beneficiaryList != null) {
            // append a placeholder entry that lets the user add a beneficiary
            if (beneficiaryList.getBenficiaryList() == null || beneficiaryList.getBenficiaryList().size() != 2) {
                if (beneficiaryList.getBenficiaryList() == null) {
                    beneficiaryList.setBenficiaryList(new ArrayList<Beneficiary>());
                }
                Beneficiary addBeneficiary = new Beneficiary();
                // An id of -1 and the name "Add Beneficiary" mark the placeholder. validateInputs
                // rejects a selection by that name, so the two strings must stay identical.
                addBeneficiary.setBenificiary_id(-1);
                addBeneficiary.setBenificiary_name("Add Beneficiary");
                addBeneficiary.setAccount_no("-1");

                beneficiaryList.getBenficiaryList().add(addBeneficiary);
            }
            beneficiarySpinner.setAdapter(new BeneficiaryAdapter(this, this, R.layout.listview_ben_item, beneficiaryList.getBenficiaryList()));
            if (beneficiaryList.getBenficiaryList().size() > 1) {
                // The listener is detached around setSelection so the programmatic choice of entry
                // 0 does not reach it. selectedBeneficiary is set directly instead.
                beneficiarySpinner.setOnItemSelectedListener(null);
                beneficiarySpinner.setSelection(0, false);
                beneficiarySpinner.setOnItemSelectedListener(beneficiarySelectedListener);

                selectedBeneficiary = beneficiaryList.getBenficiaryList().get(0);
                addBeneficiaryButton.setVisibility(View.GONE);
            } else {
                // Once the spinner is hidden here, nothing in this method shows it again.
                beneficiarySpinner.setVisibility(View.GONE);
                addBeneficiaryButton.setVisibility(View.VISIBLE);

                addBeneficiaryButton.setOnClickListener(new OpenAddBeneficiaryClickListener(this));
            }
        }
    }
    final boolean validateInputs() {
        if (!FormValidator.validateNotEmpty(this, amountEditText, "amount")) {
            return false;
        }

        // A hidden spinner means no real beneficiary was loaded. selectedBeneficiary is only read
        // while the spinner is visible, and is null until the list has arrived.
        if (beneficiarySpinner.getVisibility() == View.VISIBLE) {
            // The name test matches the placeholder that showBeneficiaries builds.
            if (selectedBeneficiary == null || selectedBeneficiary.getBenificiary_name().equalsIgnoreCase("Add Beneficiary")) {
                Snackbar.make(beneficiarySpinner, "Please select beneficiary.", Snackbar.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Snackbar.make(beneficiarySpinner, "Please add beneficiary.", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Shared by submitWithdrawal and fetchBeneficiaries, and each overwrites it.
     * BeneficiaryListResponseListener dismisses whatever dialog it holds when its reply arrives.
     */
    SweetAlertDialog progressDialog = null;

    final void submitWithdrawal() {
        progressDialog = AppUtils.showProgressDialog(this, "Initiating Request...");
        WithdrawRequest postRequest = new WithdrawRequest(this, Request.Method.POST, "https://wallet-backend.example/services/account.asmx/withdrawmoney", new WithdrawResponseListener(this), new WithdrawRequestErrorListener(this));
        // If sendRequest returns false, the dialog is closed here so it does not stay on screen.
        if (!RequestManager.getInstance().sendRequest(postRequest, this)) {
            progressDialog.dismiss();
        }
    }

    public void fetchBeneficiaries() {
        progressDialog = AppUtils.showProgressDialog(this, "Fetching Beneficiaries...");
        BeneficiaryListRequest postRequest = new BeneficiaryListRequest(this, Request.Method.POST, "https://wallet-backend.example/services/account.asmx/benificiarylist", new BeneficiaryListResponseListener(this), new WithdrawHttpErrorListener(this));
        if (!RequestManager.getInstance().sendRequest(postRequest, this)) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AddBeneficiaryActivity returns 111 on back or up, so leaving it that way does not reload
        // the list.
        if (resultCode != 111) {
            // The spinner is made visible again because showBeneficiaries may have hidden it and
            // never reshows it.
            beneficiarySpinner.setVisibility(View.VISIBLE);
            addBeneficiaryButton.setVisibility(View.GONE);

            this.fetchBeneficiaries();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(111);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw_money);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountEditText = findViewById(R.id.amount_et);

        withdrawButton = findViewById(R.id.withdraw_money_btn);

        balanceTextView = findViewById(R.id.current_balance);
        this.balanceTextView.setText(this.getIntent().getStringExtra("CURRENT_BALANCE"));

        this.beneficiarySpinner = findViewById(R.id.spn_beneficiary);
        this.addBeneficiaryButton = findViewById(R.id.add_ben_btn);
        // Stays hidden until showBeneficiaries chooses between the spinner and this button.
        this.addBeneficiaryButton.setVisibility(View.GONE);

        this.withdrawButton.setOnClickListener(new WithdrawClickListener(this));

        // The fetch runs last so the spinner and button fields are set before a reply reaches
        // showBeneficiaries.
        fetchBeneficiaries();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
