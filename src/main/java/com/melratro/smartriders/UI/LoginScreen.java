/*
 * Login screen that restores saved credentials from the "USER_PREF" preferences and validates that
 * both fields are filled. login posts a request whose listeners get only this activity, so its
 * progress dialog is kept in the progressDialog field. Other flows pass their dialog to their
 * listeners directly: password recovery through a dialog with an email box, and device
 * registration with GcmRegistrar when no registration id is stored yet. openHome saves or clears
 * the credentials according to the checkbox and starts HomeActivity, and saveUserSession copies a
 * User's details into preferences.
 */
package com.melratro.smartriders.UI;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.FormValidator;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.datamodels.User;
import com.melratro.smartriders.gcm.GcmRegistrar;

public class LoginScreen extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    EditText emailField;
    EditText passwordField;
    String registrationId;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private Button loginButton;
    private Button signUpButton;
    private CheckBox saveCredentialsCheck;
    private TextView forgotPasswordLink;
    SweetAlertDialog progressDialog = null;

    /**
     * Reads the checkbox at the moment of the call, so unchecking it wipes any saved email and
     * password. Both fields are then cleared. This activity is not finished here.
     */
    void openHome(int userType) {
        PrefsHelper loginPreference = new PrefsHelper(this.getApplicationContext(), "USER_PREF");
        if (saveCredentialsCheck.isChecked()) {
            loginPreference.putString("USER_NAME_PREF", emailField.getText().toString());
            loginPreference.putString("USER_PASSWORD_PREF", passwordField.getText().toString());
        } else {
            loginPreference.putString("USER_NAME_PREF", "");
            loginPreference.putString("USER_PASSWORD_PREF", "");
        }
        emailField.setText("");
        passwordField.setText("");
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.putExtra("USER_TYPE", userType);
        startActivity(homeIntent);

    }

    /**
     * Uses the one-argument PrefsHelper constructor, not the "USER_PREF" store used for
     * credentials. USER_TYPE is always written as 100002, while USER_TYPE_KEY gets the user's own
     * type; the id is stored as text.
     */
    void saveUserSession(User user) {

        PrefsHelper sessionPref = new PrefsHelper(this);
        sessionPref.putInt("USER_TYPE", 100002);
        sessionPref.putString("USER_DOB_KEY", user.getDob());
        sessionPref.putString("USER_EMAIL_KEY", user.getEmail());
        sessionPref.putString("USER_GENDER_KEY", user.getGender());
        sessionPref.putString("USER_ID_KEY", String.valueOf(user.getId()));
        sessionPref.putString("USER_MOBILE_KEY", user.getMobile());
        sessionPref.putString("USER_NAME_KEY", user.getName());
        sessionPref.putString("USER_SESSION_ID_KEY", user.getSessionId());
        sessionPref.putInt("USER_TYPE_KEY", user.getType());

    }

    private boolean isFormValid() {
        // && short-circuits, so the password is checked, and its error shown, only after the email
        // passes.
        return FormValidator.validateRequired(emailField, emailLayout) && FormValidator.validateRequired(passwordField, passwordLayout);
    }

    public void registerDevice() {
        GcmRegistrar registrar = new GcmRegistrar(this, "YOUR_GCM_SENDER_ID");
        // The result is kept in registrationId; registration runs in the background only when it
        // is empty.
        this.registrationId = registrar.getRegistrationId(this);
        if (this.registrationId.isEmpty()) {
            final SweetAlertDialog progressDialog = AppUtils.showProgressDialog(this, "Configuring device");
            registrar.registerInBackground(new LoginRegistrationCallback(this, progressDialog));
        }
    }

    public void recoverPassword(String emailId) {
        // Null or empty input shows a snackbar on the login button and sends nothing.
        if (TextUtils.isEmpty(emailId))
            Snackbar.make(loginButton, "Please provide valid email address.", Snackbar.LENGTH_SHORT).show();
        else {
            final SweetAlertDialog progressDialog = AppUtils.showProgressDialog(this, "Recovering password...");
            // The email is passed to the request, and the dialog goes to both listeners.
            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(this, Request.Method.POST, "http://service.example/services/account.asmx/forgotpassword", new PasswordChangeSuccessListener(this, progressDialog), new PasswordChangeErrorListener(this, progressDialog), emailId);
            if (!RequestManager.getInstance().sendRequest(forgotPasswordRequest, this)) {
                progressDialog.dismiss();
            }
        }
    }

    public void login() {

        if (isFormValid()) {
            // Kept in the field rather than passed to the listeners, which receive only this
            // activity.
            progressDialog = AppUtils.showProgressDialog(this, "Logging In...");
            emailField = (EditText) findViewById(R.id.email);
            PrefsHelper loginPref = new PrefsHelper(LoginScreen.this);
            // The email is saved under LOGIN_EMAIL before sending, so it is stored whatever the
            // login result.
            loginPref.putString("LOGIN_EMAIL", emailField.getText().toString());
            LoginRequest loginRequest = new LoginRequest(this, Request.Method.POST, "https://service.example/services/account.asmx/login", new LoginSuccessListener(this), new LoginErrorListener(this));
            // If the request is not sent, the dialog is closed here.
            if (!RequestManager.getInstance().sendRequest(loginRequest, this)) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; "Yes" goes to LoginExitClickListener, and "No" only closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Close App")
                .setMessage("Are you sure you want to close the Application ?")
                .setPositiveButton("Yes", new LoginExitClickListener(this))
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper loginPreference = new PrefsHelper(this.getApplicationContext(), "USER_PREF");
        // The checkbox state equals isChecked here; it is written as the IS_USER_CRED_SAVE_PREF
        // flag that onCreate reads.
        if (saveCredentialsCheck.isChecked()) {
            loginPreference.putBoolean("IS_USER_CRED_SAVE_PREF", true);
        } else {
            loginPreference.putBoolean("IS_USER_CRED_SAVE_PREF", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_button:
                Intent signUpIntent = new Intent(this, SignUpScreen.class);
                startActivity(signUpIntent);
                break;
            case R.id.login_button:
                login();
                break;
            case R.id.forgot_password_link_tv:
                // The reset dialog carries its own EditText, handed to the OK listener so it can
                // read the typed address.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Reset Your Password");
                alert.setMessage("Please enter your registered email address");
                // Create EditText
                final EditText emailAddressView = new EditText(this);
                emailAddressView.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                alert.setView(emailAddressView);

                alert.setPositiveButton("OK", new LoginEmailDialogListener(this, emailAddressView));

                alert.setNegativeButton("Cancel", new LoginCancelListener(this));

                alert.show();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_title));
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);

        signUpButton = (Button) findViewById(R.id.sign_up_button);
        signUpButton.setOnClickListener(this);

        saveCredentialsCheck = (CheckBox) findViewById(R.id.save_credentials_cb);

        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);

        emailLayout = (TextInputLayout) findViewById(R.id.email_layout);
        passwordLayout = (TextInputLayout) findViewById(R.id.password_layout);

        // Checked first and unchecked only when the saved flag is false, so with no saved
        // preference the box starts unchecked and the fields empty.
        saveCredentialsCheck.setChecked(true);
        PrefsHelper loginPreference = new PrefsHelper(this.getApplicationContext(), "USER_PREF");
        if (loginPreference.getBoolean("IS_USER_CRED_SAVE_PREF", false)) {
            emailField.setText(loginPreference.getString("USER_NAME_PREF", ""));
            passwordField.setText(loginPreference.getString("USER_PASSWORD_PREF", ""));
        } else {
            saveCredentialsCheck.setChecked(false);
            emailField.setText("");
            passwordField.setText("");
        }
        // The listener is attached after the setChecked calls above, so restoring the state does
        // not write the flag back.
        saveCredentialsCheck.setOnCheckedChangeListener(this);

        forgotPasswordLink = (TextView) findViewById(R.id.forgot_password_link_tv);
        forgotPasswordLink.setOnClickListener(this);

        // Called last, after all views are bound.
        registerDevice();
    }
}
