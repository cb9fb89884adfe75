/*
 * Exercises the wallet screens against the backend's wallet records: the balance and transaction
 * list, adding money through the payment page, and a driver's withdrawals and beneficiaries. The
 * user helper creates an account with a driver block, so the same helper serves both roles.
 * openWallet reaches the wallet from the home drawer and waits for its progress dialog to close
 * before the test reads anything. The dialog and assertSnackbar helpers wait for a final dialog or
 * snackbar message and return or check its text, and a screen that came back with a result is
 * refreshed by delivering that result to the wallet or withdraw screen by hand.
 */
package com.melratro.smartriders.UI.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.HomeActivity;
import com.melratro.smartriders.datamodels.Beneficiary;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.BackendServer.Account;

public class WalletTest extends AppCase {

    /**
     * Every account shares one name, email and mobile number; the role alone decides customer or
     * driver, and the driver block is added even for role 100002.
     */
    private Account user(int role) throws Exception {
        Account account = server.addAccount(role, "Asha", "asha@mail.example", "secret1", "5550100001");
        account.user.put("driver", new JSONObject().put("available_status", false)
                .put("vehicle_type", "100010").put("service_type", "100009"));
        return account;
    }

    /** Drawer → Wallet, once the details have arrived. */
    private WalletMainActivity openWallet(HomeActivity home) throws Exception {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_wallet, 0);
        WalletMainActivity wallet = open(nextActivity(WalletMainActivity.class));
        // The balance and list fill in only after the progress dialog closes, so tests read them
        // after this wait.
        waitFor(() -> !wallet.progressDialog.isShowing());
        return wallet;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row's note, amount and type. */
    private static String row(ListView list, int i) {
        // Builds the row view from the adapter directly, so rows can be read whether or not the
        // list has laid them out.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.note_tv)).getText() + " " + ((TextView) row.findViewById(R.id.amount_tv)).getText()
                + " " + ((TextView) row.findViewById(R.id.type_tv)).getText();
    }

    private String dialog() throws Exception {
        // Waits until the newest dialog is a SweetAlertDialog that is not the progress spinner, so
        // a loading dialog is never mistaken for the outcome.
        SweetAlertDialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() != SweetAlertDialog.PROGRESS_TYPE
                ? (SweetAlertDialog) ShadowDialog.getLatestDialog() : null);
        // Taps confirm before returning, which dismisses the dialog so the next action can raise a
        // new one.
        dialog.findViewById(R.id.confirm_button).performClick();
        return dialog.getTitleText() + ": " + dialog.getContentText();
    }

    private void assertSnackbar(Activity screen, String expected) throws Exception {
        // Waits until a snackbar exists and shows the expected text, since an earlier snackbar may
        // still be on screen.
        waitFor(() -> screen.findViewById(R.id.snackbar_text) != null && expected.equals(text(screen, R.id.snackbar_text)));
        assertEquals(expected, text(screen, R.id.snackbar_text));
    }

    @Test
    public void walletHomeShowsBalanceAndTransactions() throws Exception {
        Account customer = user(100002);
        server.walletEntry(customer, 500, "credit", "Added to wallet");
        server.walletEntry(customer, 120, "debit", "Ride payment");
        WalletMainActivity wallet = openWallet(logIn(customer));
        // Balance is 500 credit minus 120 debit, shown as "₹ 380.0".
        assertEquals("\u20B9 380.0", text(wallet, R.id.balance_amount_tv));
        assertEquals("Add Money", ((TextView) wallet.findViewById(R.id.add_money_btn)).getText());
        ListView list = wallet.findViewById(R.id.transListView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second entry, the 120 debit, shown as note, amount and type.
        assertEquals("Ride payment 120.0 debit", row(list, 1));
    }

    @Test
    public void addMoneyCountsOnlyOncePaid() throws Exception {
        Account customer = user(100002);
        server.walletEntry(customer, 100, "credit", "Added to wallet");
        HomeActivity home = logIn(customer);
        WalletMainActivity wallet = openWallet(home);
        wallet.findViewById(R.id.add_money_btn).performClick();
        Intent addIntent = nextActivity(WalletAddMoneyActivity.class);
        WalletAddMoneyActivity add = open(addIntent);
        // The add screen starts from the current balance of 100.
        assertEquals("\u20B9 100.0", text(add, R.id.current_balance));
        add.findViewById(R.id.tv_500).performClick();
        add.findViewById(R.id.add_money_btn).performClick();
        PayMentGateWay1 page = open(nextActivity(PayMentGateWay1.class));
        Uri url = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
        // Tapping the 500 preset and then add money loads the payment page with amount 500 and the
        // customer's id in its URL.
        assertEquals("500", url.getQueryParameter("amount"));
        assertEquals(String.valueOf(customer.id()), url.getQueryParameter("userid"));
        String shown = new String(new URL(url.toString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fetching the page URL itself shows the transaction as unpaid at this point.
        assertTrue(shown, shown.contains("Status: unpaid"));

        page.onBackPressed();
        add.onBackPressed();
        // The add screen's result is delivered to the wallet by hand, which makes it reload the
        // balance.
        shadowOf(wallet).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(() -> !wallet.progressDialog.isShowing());
        // Leaving an unpaid payment does not change the balance, which is still 100.
        assertEquals("\u20B9 100.0", text(wallet, R.id.balance_amount_tv));

        // Paying the transaction named by the URL's txnid completes it on the backend.
        server.paymentPage.pay(url.getQueryParameter("txnid"));
        WalletMainActivity again = openWallet(home);
        // Only after payment does the balance become 100 + 500 = 600, with the new credit as the
        // second row.
        assertEquals("\u20B9 600.0", text(again, R.id.balance_amount_tv));
        assertEquals("Added to wallet 500.0 credit", row(again.findViewById(R.id.transListView), 1));
    }

    @Test
    public void driverWithdrawsNoMoreThanTheBalance() throws Exception {
        Account driver = user(100003);
        server.walletEntry(driver, 500, "credit", "Ride payment");
        // Registers a beneficiary on the backend before the wallet opens, so the withdraw screen
        // finds it.
        post("https://wallet-backend.example/services/account.asmx/addbenificiary", "driverid", String.valueOf(driver.id()),
                "benificiaryname", "Ravi", "bankname", "State Bank", "branchname", "Pune", "ifsccode", "SBIN0001", "accountnumber", "12345");
        WalletMainActivity wallet = openWallet(logIn(driver));
        // The same button opens the withdraw screen instead of the add screen for this role-100003
        // account.
        wallet.findViewById(R.id.add_money_btn).performClick();
        Intent withdrawIntent = nextActivity(WalletWithdrawMoneyActivity.class);
        WalletWithdrawMoneyActivity withdraw = open(withdrawIntent);
        waitFor(() -> !withdraw.progressDialog.isShowing());
        assertEquals("Ravi", ((Beneficiary) ((Spinner) withdraw.findViewById(R.id.spn_beneficiary)).getSelectedItem()).getBenificiary_name());

        withdraw.amountEditText.setText("900");
        withdraw.findViewById(R.id.withdraw_money_btn).performClick();
        // 900 exceeds the balance of 500, and the backend's refusal comes back with status code
        // 201 and its message.
        assertEquals("Server Error: Status Code: 201\nInsufficient wallet balance", dialog());
        withdraw.amountEditText.setText("200");
        withdraw.findViewById(R.id.withdraw_money_btn).performClick();
        // 200 fits the balance and is confirmed together with the beneficiary's name.
        assertEquals("Success: \u20B9 200.0 will be sent to Ravi", dialog());
        ((Spinner) withdraw.findViewById(R.id.spn_beneficiary)).setSelection(1); // "Add Beneficiary"
        nextActivity(AddBeneficiaryActivity.class);

        withdraw.onBackPressed();
        shadowOf(wallet).receiveResult(withdrawIntent, shadowOf(withdraw).getResultCode(), null);
        waitFor(() -> !wallet.progressDialog.isShowing());
        // After the withdrawal the balance is 500 - 200 = 300, and the debit names the
        // beneficiary, bank and account number.
        assertEquals("\u20B9 300.0", text(wallet, R.id.balance_amount_tv));
        assertEquals("Withdrawn to Ravi, State Bank a/c 12345 200.0 debit", row(wallet.findViewById(R.id.transListView), 1));
    }

    @Test
    public void withdrawAsksForAmountAndBeneficiary() throws Exception {
        logIn(user(100003));
        // Opened directly, with no beneficiary registered for this driver.
        WalletWithdrawMoneyActivity withdraw = open(new Intent(app, WalletWithdrawMoneyActivity.class));
        withdraw.amountEditText.setText("100");
        withdraw.findViewById(R.id.withdraw_money_btn).performClick();
        // The first tap comes before the test waits for the beneficiary list to load, and it asks
        // for a beneficiary.
        assertSnackbar(withdraw, "Please select beneficiary.");
        waitFor(() -> !withdraw.progressDialog.isShowing());
        withdraw.amountEditText.setText("");
        withdraw.findViewById(R.id.withdraw_money_btn).performClick();
        // An empty amount is reported before the missing beneficiary is.
        assertSnackbar(withdraw, "Please enter amount.");
        withdraw.amountEditText.setText("100");
        withdraw.findViewById(R.id.withdraw_money_btn).performClick();
        // Once the list has loaded empty, the message asks to add a beneficiary instead of
        // selecting one.
        assertSnackbar(withdraw, "Please add beneficiary.");
    }

    @Test
    public void addedBeneficiaryIsInTheSpinner() throws Exception {
        logIn(user(100003));
        WalletWithdrawMoneyActivity withdraw = open(new Intent(app, WalletWithdrawMoneyActivity.class));
        waitFor(() -> !withdraw.progressDialog.isShowing());
        withdraw.findViewById(R.id.add_ben_btn).performClick();
        Intent addIntent = nextActivity(AddBeneficiaryActivity.class);
        AddBeneficiaryActivity add = open(addIntent);
        add.nameEditText.setText("Ravi");
        add.bankNameEditText.setText("State Bank");
        add.branchNameEditText.setText("Pune");
        add.ifscEditText.setText("SBIN0001");
        add.findViewById(R.id.add_beneficiary_btn).performClick();
        // All fields except the account number are filled, so that is the one reported.
        assertSnackbar(add, "Please enter account number.");
        add.accountNumberEditText.setText("12345");
        add.findViewById(R.id.add_beneficiary_btn).performClick();
        assertEquals("Success: Beneficiary Added Successfully", dialog());
        // A successful add closes the screen.
        assertTrue(add.isFinishing());

        // Delivering its result makes the withdraw screen reload the list, which shows the spinner
        // with the new beneficiary selected.
        shadowOf(withdraw).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(() -> !withdraw.progressDialog.isShowing());
        Spinner spinner = withdraw.findViewById(R.id.spn_beneficiary);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("Ravi", ((Beneficiary) spinner.getSelectedItem()).getBenificiary_name());
    }
}
