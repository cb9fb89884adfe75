/*
 * Shows the stored user's wallet balance and transaction list, plus one action button whose label
 * depends on the user type. fetchWalletDetails posts a wallet-details request and keeps its
 * progress dialog in a field where the response and error listeners can reach it.
 * showWalletDetails then fills in the list and the balance. Any result returned from an activity
 * started for a result triggers a fresh fetch.
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.a.WalletTransactionAdapter;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.User;
import com.melratro.smartriders.datamodels.WalletDetails;
import com.melratro.smartriders.d.AppUtils;

public class WalletMainActivity extends AppCompatActivity {

    User user;
    private Toolbar toolbar;

    private Button actionButton;
    private TextView balanceTextView;

    private WalletTransactionAdapter transactionsAdapter;

    private ListView transactionsListView;

    /**
     * Holds the last balance shown, including the rupee sign. For example, a balance of 250 is
     * stored as "₹ 250".
     */
    String balanceText = "";

    final void showWalletDetails(WalletDetails details) {
        // The adapter is replaced only when there is at least one transaction. An empty or null
        // list leaves any earlier rows on screen.
        if (details.getTransactions() != null && details.getTransactions().size() > 0) {
            transactionsAdapter = new WalletTransactionAdapter(this, details.getTransactions());
            transactionsListView.setAdapter(transactionsAdapter);
        }
        this.balanceText = "\u20B9 " + details.getWallet_balance();
        balanceTextView.setText("\u20B9 " + details.getWallet_balance());
    }

    /**
     * Package-private so the detail listeners built with this activity can reach the dialog.
     */
    SweetAlertDialog progressDialog = null;
    public void fetchWalletDetails() {
        progressDialog = AppUtils.showProgressDialog(this, "Fetching Details...");
        WalletDetailsRequest postRequest = new WalletDetailsRequest(this, Request.Method.POST, "https://wallet-backend.example/services/wallet.asmx/getwalletdetails", new WalletDetailsResponseListener(this), new WalletDetailsErrorListener(this));
        if (!RequestManager.getInstance().sendRequest(postRequest, this)) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches whatever the request or result code is, so the balance and transactions reload
        // after any returned result.
        this.fetchWalletDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        balanceTextView = findViewById(R.id.balance_amount_tv);

        actionButton = findViewById(R.id.add_money_btn);
        // The user is read from the application-wide DataHelper, not from the intent.
        user = DataHelper.getInstance(getApplicationContext()).getUser();
        if (user != null) {
            // users of this type withdraw money instead of adding it
            if (user.getType() == 100003) {
                actionButton.setText(getString(R.string.withdraw_money_btn_lbl));
            } else {
                actionButton.setText(getString(R.string.add_money_btn_lbl));
            }
        } else {
            // finish() does not end onCreate, so the listener below is still attached and a fetch
            // still starts.
            this.finish();
        }
        actionButton.setOnClickListener(new WalletNavigationClickListener(this));
        this.transactionsListView = findViewById(R.id.transListView);

        // This runs last, so the list view and the balance view are already found before any reply
        // arrives.
        fetchWalletDetails();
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
            // Unlike the other wallet screens, the up arrow here sets no result code.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
