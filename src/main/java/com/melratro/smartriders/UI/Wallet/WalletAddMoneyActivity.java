/*
 * Lets the user pick an amount to add to the wallet and starts the payment. onCreate shows the
 * balance passed in the CURRENT_BALANCE extra and wires the preset-amount labels and the submit
 * button to their listeners. initiatePayment posts an add-money request, with a progress dialog
 * that is shared with its listeners. startPayment turns a PaymentDetails into a flat key-value
 * list and opens PayMentGateWay1 with that list as the post_val extra. The list must alternate key
 * and value, because PayMentGateWay1 pairs entries by position.
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.d.AppUtils;

import java.util.ArrayList;

public class WalletAddMoneyActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView amount200TextView;
    private TextView amount500TextView;
    private TextView amount1000TextView;
    private TextView balanceTextView;

    private Button addMoneyButton;

    /**
     * Package-private so other classes in this package can reach the amount field.
     */
    EditText amountEditText;

    final void initiatePayment() {
        // The dialog is a local handed to both listeners rather than stored in a field, so each
        // request carries its own dialog.
        SweetAlertDialog progressDialog = AppUtils.showProgressDialog(this, "Initiating payment...");
        AddMoneyRequest postRequest = new AddMoneyRequest(this, Request.Method.POST, "https://wallet-backend.example/services/wallet.asmx/addmoney", new AddMoneyResponseListener(this, progressDialog), new AddMoneyErrorListener(this, progressDialog));
        // If sendRequest returns false, the dialog is closed here so it does not stay on screen.
        if (!RequestManager.getInstance().sendRequest(postRequest, this)) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each key is added just before its value. Inserting one without the other shifts every later
     * pair when PayMentGateWay1 reads the list. The transaction id and return URLs come from
     * PaymentDetails. Name, email, phone and id come from the stored user, and the amount is taken
     * from the text field as typed.
     */
    private ArrayList<String> buildPaymentParams(PaymentDetails paymentDetails) {
        ArrayList<String> paramList = new ArrayList<>();
        paramList.add("key");
        paramList.add("YOUR_PAYU_MERCHANT_KEY");
        paramList.add("txnid");
        paramList.add(paymentDetails.getTxnId());
        paramList.add("productinfo");
        paramList.add("Wallet Product Info");
        paramList.add("firstname");
        paramList.add(DataHelper.getInstance(this).getUser().getName());
        paramList.add("email");
        paramList.add(DataHelper.getInstance(this).getUser().getEmail());
        paramList.add("amount");
        String textValue = amountEditText.getText().toString();
        paramList.add(textValue);
        paramList.add("furl");
        paramList.add(paymentDetails.getFurl());
        paramList.add("surl");
        paramList.add(paymentDetails.getSurl());
        paramList.add("service_provider");
        paramList.add("payu_paisa");
        // Each udf entry carries its own name as its value.
        paramList.add("udf1");
        paramList.add("udf1");
        paramList.add("udf2");
        paramList.add("udf2");
        paramList.add("udf3");
        paramList.add("udf3");
        paramList.add("udf4");
        paramList.add("udf4");
        paramList.add("udf5");
        paramList.add("udf5");
        paramList.add("phone");
        paramList.add(DataHelper.getInstance(this).getUser().getMobile());
        paramList.add("address1");
        paramList.add("Pune");
        paramList.add("address2");
        paramList.add("Pune");
        paramList.add("city");
        paramList.add("Pune");
        paramList.add("state");
        paramList.add("Maharashtra");
        paramList.add("zipcode");
        paramList.add("411058");

        paramList.add("country");
        paramList.add("India");
        paramList.add("lastname");
        paramList.add("Doe");
        // service_provider appears a second time with the same value. When PayMentGateWay1 builds
        // its map, this later entry overwrites the first.
        paramList.add("service_provider");
        paramList.add("payu_paisa");

        // This is the value PayMentGateWay1 sends as the userid query parameter of the payment
        // page.
        paramList.add("user_id");
        // getUser() must be non-null here, as it must be at every call above.
        paramList.add(String.valueOf(DataHelper.getInstance(this).getUser().getId()));
        return paramList;
    }

    /**
     * Uses startActivity rather than starting for a result, so this activity gets no
     * onActivityResult when the payment page closes.
     */
    final void startPayment(PaymentDetails paymentDetails) {
        ArrayList<String> paramList = buildPaymentParams(paymentDetails);

        Intent intent = new Intent(this, PayMentGateWay1.class);
        intent.putStringArrayListExtra("post_val", paramList);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Returns result code 111, the same code the other wallet screens use when they are left.
        setResult(111);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_add_money);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountEditText = findViewById(R.id.amount_et);
        amount200TextView = findViewById(R.id.tv_200);
        amount500TextView = findViewById(R.id.tv_500);
        amount1000TextView = findViewById(R.id.tv_1000);
        addMoneyButton = findViewById(R.id.add_money_btn);

        balanceTextView = findViewById(R.id.current_balance);
        // The balance text is shown exactly as the launching intent supplied it; it is not fetched
        // here.
        balanceTextView.setText(getIntent().getStringExtra("CURRENT_BALANCE"));

        amount200TextView.setOnClickListener(new Preset200ClickListener(this));
        amount500TextView.setOnClickListener(new Preset500ClickListener(this));
        amount1000TextView.setOnClickListener(new Preset1000ClickListener(this));

        addMoneyButton.setOnClickListener(new AddMoneySubmitClickListener(this));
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
}
