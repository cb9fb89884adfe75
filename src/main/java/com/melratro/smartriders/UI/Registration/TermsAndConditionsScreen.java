/*
 * Final registration step. It shows the terms page from an app asset in a WebView, with a checkbox
 * that must be ticked. registerDriver posts the registration request behind a progress dialog,
 * with response and error listeners that receive this activity. checkFlowAndProceed leaves the
 * flow according to the stored flowType: an empty value goes straight to login, "SIGN_UP_FLOW"
 * clears the registration data and then goes to login, and any other value clears it and sends a
 * logout request.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.LoginScreen;
import com.melratro.smartriders.UI.LogoutRequest;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.datamodels.DataHelper;

public class TermsAndConditionsScreen extends AppCompatActivity {
    private Button nextButton;
    private CheckBox termsCheckBox;
    /**
     * Kept as a field so it outlives registerDriver; here it is dismissed only when sending fails.
     */
    SweetAlertDialog progressDialog = null;

    final void registerDriver() {
        progressDialog = AppUtils.showProgressDialog(this, "");
        DriverRegistrationRequest req = new DriverRegistrationRequest(this, Request.Method.POST,
                "https://api.example/services/account.asmx/driverregistration",
                new DriverRegistrationResponseListener(this),
                new DriverRegistrationErrorListener(this));
        // A false status dismisses the dialog at once. Otherwise it stays open after this method
        // returns.
        final boolean status = RequestManager.getInstance().sendRequest(req, this);
        if (!status) {
            progressDialog.dismiss();
        }
    }

    final void checkFlowAndProceed() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");
        String userFlow = prefsHelper.getString("flowType", "");

        // Example: a flowType of "sign_up_flow" also matches because of equalsIgnoreCase, so it
        // clears the preferences and goes to login.
        if (TextUtils.isEmpty(userFlow)) {
            logoutToLogin();
        } else if ("SIGN_UP_FLOW".equalsIgnoreCase(userFlow)) {
            clearRegistrationPrefs();
            logoutToLogin();
        } else {
            clearRegistrationPrefs();
            logout();
        }
    }

    /**
     * The same store name is used to open the helper and to clear it.
     */
    final void clearRegistrationPrefs() {
        new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF")
                .clearPrefs("REGISTRATION_PREF");
    }

    final boolean isTermsAccepted() {
        boolean termsAccepted = true;
        if (!termsCheckBox.isChecked()) {
            Snackbar.make(termsCheckBox,
                    "Please accept terms and condition to proceed.",
                    Snackbar.LENGTH_SHORT).show();
            termsAccepted = false;
        }
        return termsAccepted;
    }

    /**
     * User data is cleared first. CLEAR_TASK with NEW_TASK then empties the task, so back cannot
     * return to the registration screens.
     */
    public void logoutToLogin() {
        // clear all user data
        DataHelper.getInstance(this).clearUserData();

        Intent i = new Intent(this, LoginScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * The progress dialog is handed to both listeners. This method dismisses it only when
     * sendRequest returns false.
     */
    public void logout() {
        SweetAlertDialog pd = AppUtils.showProgressDialog(this,
                "Loging out...");

        LogoutRequest req = new LogoutRequest(this, Request.Method.POST,
                "https://api.example/services/account.asmx/logout",
                new LogoutResponseListener(this, pd), new LogoutErrorListener(
                this, pd));
        final boolean status = RequestManager.getInstance().sendRequest(req,
                this);
        if (!status) {
            pd.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_terms_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.registration_screen_title_tnc_screen));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        termsCheckBox = (CheckBox) findViewById(R.id.chkBxTermsNConditions);

        WebView webView = (WebView) findViewById(R.id.webview);
        // Zoom and wide viewport settings let the user zoom the asset page and see it at full
        // width.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("file:///android_asset/smartriders_tnc.html");

        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new TermsClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes this step and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
