/*
 * Runs a registration form and its follow-up OTP step. The user enters name, email, password,
 * mobile number, gender, role and a birth date from a picker bounded to at least 18 years ago. A
 * profile picture can be taken by camera or from the gallery and is sent to a crop app for a 200
 * by 200 square. Pressing submit only validates the form and opens the promo code dialog.
 * submitRegistration, verifyOtp and regenerateOtp each post to an account endpoint via
 * RequestManager with listener classes built around this activity, and the form state sits in
 * package-visible fields. Registration preferences are cleared on every resume.
 */
package com.melratro.smartriders.UI;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.CustomUI.SelectorAdapter;
import com.melratro.smartriders.CustomUI.SelectorItem;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.FormValidator;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.recovery.SignupRecovery;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Sign Up page
 */
public class SignUpScreen extends AppCompatActivity implements View.OnClickListener{

    private TextInputLayout nameLayout, emailLayout, passwordLayout, confirmPasswordLayout, mobileLayout;
    EditText nameField, emailField, passwordField, mobileField;

    private Button submitButton;
    private EditText confirmPasswordField;

    private RadioGroup genderGroup;
    private RadioGroup userTypeGroup;

    /**
     * Kept as code strings; bindViews gives the starting values before onCreate attaches the radio
     * group listeners.
     */
    String genderId;
    String roleId;
    TextView dobView;

    /**
     * Birth date parts, with month zero-based as in Calendar. They start at today in bindViews and
     * are reused to open and refresh the picker.
     */
    int year, month, day;

    private ImageView photoView;
    /**
     * Starts false. When true, validateForm demands an encoded picture and showRegistrationSuccess
     * saves userId through SignupRecovery.
     */
    boolean profileImageRequired = false;

    /**
     * Image to crop. Case 3 of onActivityResult sets it from the gallery, and case 2 deletes its
     * file when the name marks it as a temporary camera file.
     */
    Uri imageUri;
    RelativeLayout otpLayout;
    String promoCode = "";

    /**
     * Encoded cropped picture from AppUtils.encodeBitmap; it stays null until a crop returns a
     * bitmap, and validateForm checks it.
     */
    String profileImageData = null;

    /**
     * Stores the choice back into year, month and day, so the next opening of the picker starts
     * from it.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year  = selectedYear;
            month = selectedMonth;
            day   = selectedDay;
            // Month is zero-based, so 1 is added before padding. For example, selectedMonth 2 and
            // selectedDay 5 give "05-03-" followed by the year.
            String selectedMonthString  = String.valueOf(selectedMonth+1);
            String selectedDayString    = String.valueOf(selectedDay);

            if (selectedDay < 10){
                selectedDayString = "0" + String.valueOf(selectedDay);
            }

            if (selectedMonth+1 < 10){
                selectedMonthString = "0" + String.valueOf(selectedMonth+1);
            }

            // set selected date into textview
            dobView.setText(selectedDayString+"-"
                    + selectedMonthString + "-" + year );

        }
    };

    SweetAlertDialog progressDialog = null;


    String userId;
    String mobileNumber;


    /**
     * Posts the typed otp in an OtpStringRequest with a progress dialog that is closed at once if
     * the request is not sent.
     */
    void verifyOtp(String otp){
        progressDialog = AppUtils.showProgressDialog(this, "Verifying OTP");
        OtpStringRequest otpStringRequest = new OtpStringRequest(this,
                Request.Method.POST,
                "https://citycab.example/services/account.asmx/confirmotp",
                new SignUpResponseListener(this),
                new SignUpErrorListener(this),
                otp
        );
        boolean requestSent = RequestManager.getInstance().sendRequest(otpStringRequest, this);
        if (!requestSent){
            progressDialog.dismiss();
        }
    }

    /**
     * Stores user_id and mobile_number from the response before the message shows. A missing key
     * throws JSONException, which is only printed, so no message appears and userId keeps its
     * earlier value.
     */
    void goToOtpScreen(JSONObject jsonObject){
        try {
            userId = jsonObject.getString("user_id");
            mobileNumber = jsonObject.getString("mobile_number");
            AppUtils.showMessage(this, "OTP (One Time Password)", "Thank you for registration.\nYou will shortly receive OTP one time password as SMS for complete registration", new SignUpDialogConfirmListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two-choice dialog once and makes a tap on the profile photo open it;
     * ImageSourceClickListener decides what each choice does.
     */
    private void showImageSourceDialog(){
        String[] choices = {"Capture from Camera ", "Choose from Gallery "};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, choices);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose profile image");

        builder.setAdapter(adapter, new ImageSourceClickListener(this));
        final AlertDialog dialog = builder.create();

        photoView = (ImageView) findViewById(R.id.photo_1);
        photoView.setOnClickListener(new ShowAlertClickListener(this, dialog));
    }

    private void bindViews(){
        nameField           =   (EditText)findViewById(R.id.et_name);
        emailField          =   (EditText)findViewById(R.id.et_email);
        passwordField       =   (EditText)findViewById(R.id.et_password);
        confirmPasswordField=   (EditText)findViewById(R.id.et_confirn_password);
        mobileField         =   (EditText)findViewById(R.id.et_mobile_number);
        genderGroup         =   (RadioGroup)findViewById(R.id.rg_gender);
        userTypeGroup       =   (RadioGroup)findViewById(R.id.rg_userType);
        otpLayout           =   (RelativeLayout)findViewById(R.id.otp_relative_layout);

        nameLayout          =   (TextInputLayout)findViewById(R.id.et_name_layout);
        emailLayout         =   (TextInputLayout)findViewById(R.id.et_email_layout);
        passwordLayout      =   (TextInputLayout)findViewById(R.id.et_password_layout);
        confirmPasswordLayout  =   (TextInputLayout)findViewById(R.id.et_confirn_password_layout);
        mobileLayout        =   (TextInputLayout)findViewById(R.id.et_mobile_number_layout);


        /*initailize current date*/
        final Calendar c = Calendar.getInstance();
        // The picker defaults to today until the user picks a date.
        year  = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day   = c.get(Calendar.DAY_OF_MONTH);
        // Starting codes that stay in place if the user never changes the radio groups.
        genderId = "100000";
        roleId = "100002";
    }

    /**
     * Uses the same zero-padded day-month-year format as the picker callback, but reads the stored
     * fields.
     */
    final void showBirthDate() {
        System.out.println("hello2");
        String selectedDayString    = String.valueOf(day);
        String selectedMonthString  = String.valueOf(month+1);

        if (day < 10){
            selectedDayString = "0" + String.valueOf(day);
        }

        if (month+1 < 10){
            selectedMonthString = "0" + String.valueOf(month+1);
        }

        dobView.setText(selectedDayString+"-"
                + selectedMonthString + "-" + year   );
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. It returns true only when
     * every check passes. When a FormValidator call reports failure, this method adds no message
     * of its own.
     */
    private boolean validateForm(){

        if (FormValidator.validateRequired(nameField, nameLayout)){
            if (FormValidator.validateEmail(emailField,emailLayout )){
                if (FormValidator.validateRequired(passwordField, passwordLayout)){
                    // Accepts lengths 5 to 8 inclusive: 4 or 9 characters fail, while 5 and 8
                    // pass.
                    if (!(passwordField.getText().length() < 5) && !(passwordField.getText().length() > 8)){
                        if (FormValidator.validateRequired(confirmPasswordField,confirmPasswordLayout)){
                            if (passwordField.getText().toString().equals(confirmPasswordField.getText().toString())){
                                if (FormValidator.validateRequired(mobileField, mobileLayout)){
                                    // Only the length is checked; any text of 10 or more
                                    // characters passes.
                                    if (mobileField.getText().length() < 10){
                                        mobileLayout.setError("Please enter valid mobile number.");
                                    } else {
                                        // The text still equals the placeholder, compared ignoring
                                        // case, so no date has been picked yet.
                                        if (dobView.getText().toString().equalsIgnoreCase("Date of Birth")){
                                            Snackbar.make(dobView, "Please enter valid Date of birth.", Snackbar.LENGTH_SHORT ).show();
                                        } else {
                                            if (profileImageData == null && profileImageRequired){
                                                Snackbar.make(dobView, "Profile image required.", Snackbar.LENGTH_SHORT ).show();
                                            } else {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                confirmPasswordLayout.setError("Password did not match.");
                            }
                        } else {
                            confirmPasswordLayout.setError("required");
                        }
                    } else {
                        passwordLayout.setError("Password must be minimum 5 characters long and maximum 8 characters long.");
                    }
                }
            }
        }

        return false;
    }

    private void startImageCrop(){

        ArrayList<SelectorItem> appList = new ArrayList<>();


        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setType("image/*");
        // The number of activities that handle the crop action picks the path: with none a toast
        // appears, with one that app opens directly, and with several a chooser lists them.
        List<ResolveInfo> appResolvers = getPackageManager().queryIntentActivities(cropIntent, 0);
        int appSize = appResolvers.size();

        if (appSize == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT)
                    .show();
        } else {

            cropIntent.setData(imageUri);
            // Asks for a 200 by 200 square crop. return-data asks the cropper to put the bitmap in
            // the result extras, which case 2 reads under "data".
            cropIntent.putExtra("outputX", 200);
            cropIntent.putExtra("outputY", 200);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("scale", true);
            //Pass to intent to indicate to
            //return back the bitmap
            cropIntent.putExtra("return-data", true);

            if (appSize == 1){
                Intent i = new Intent(cropIntent);
                ResolveInfo res = appResolvers.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                // Request code 2 sends the result to the crop branch of onActivityResult.
                startActivityForResult(i, 2);

            } else {
                for (ResolveInfo res : appResolvers) {
                    SelectorItem selectorItem = new SelectorItem();
                    selectorItem.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    selectorItem.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    // Each item gets its own copy of the intent with an explicit component, so a
                    // choice launches exactly that app.
                    selectorItem.intent = new Intent(cropIntent);
                    selectorItem.intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    appList.add(selectorItem);
                }
                SelectorAdapter adapter = new SelectorAdapter(getApplicationContext(), appList);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter, new ChoiceDialogListener(this, appList));
                builder.setOnCancelListener(new SignUpCancelListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }
    }

    final void showRegistrationSuccess(){
        if (profileImageRequired){
            // The user id is saved only when a profile image was required.
            SignupRecovery.saveRegisteredUserId(this, userId);
        }
        AppUtils.showMessage(this, "Thanks for using CityCab !", "You have been registered successfully.", new RoleDialogConfirmListener(this));
    }
    
    final void regenerateOtp(){
        // Shows a progress dialog, then posts a request for a new OTP, closing the dialog if the
        // request is not sent.
        progressDialog = AppUtils.showProgressDialog(this, "Verifying OTP");
        ResendOtpRequest resendOtpRequest = new ResendOtpRequest(this,
                Request.Method.POST,
                "https://citycab.example/services/account.asmx/regenerateotp",
                new OtpResendResponseListener(this),
                new OtpResendErrorListener(this)
                );
        boolean requestSent = RequestManager.getInstance().sendRequest(resendOtpRequest, this);
        if (!requestSent){
            progressDialog.dismiss();
        }
    }

    private void clearRegistrationPref() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");
        // Runs from onResume, so these preferences are wiped each time the screen returns to the
        // front, including after camera, gallery or crop screens.
        prefsHelper.clearPrefs("REGISTRATION_PREF");
    }

    public void submitRegistration(){

        // The form is validated again here, and nothing is sent if validation fails.
        if (validateForm()){
            progressDialog = AppUtils.showProgressDialog(this, "");
            SignUpRequest signUpRequest = new SignUpRequest(this,
                    Request.Method.POST,
                    "https://citycab.example/services/account.asmx/registration",
                    new OtpCheckResponseListener(this),
                    new OtpCheckErrorListener(this)
            );

            boolean requestSent = RequestManager.getInstance().sendRequest(signUpRequest, this);
            if (!requestSent){
                progressDialog.dismiss();
            }

        }
    }
    public void showOtpFields(){
        // Once this section is no longer GONE, onBackPressed stops finishing the activity.
        otpLayout.setVisibility(View.VISIBLE);
        Button otpButton = (Button) findViewById(R.id.otp_approve_btn);
        otpButton.setOnClickListener(new OtpSubmitListener(this));
        Button resendOtp = (Button) findViewById(R.id.resend_otp_btn);
        resendOtp.setOnClickListener(new ResendOtpClickListener(this));

    }

    public void showPromoCodeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Promo Code");
        alertDialog.setMessage("Do you have Promo code?");

        // The EditText is handed to the YES listener along with the activity.
        final EditText input = new EditText(this);
        input.setHint("Promo code");

        alertDialog.setIcon(R.drawable.refer_n_earn);
        alertDialog.setView(input);

        alertDialog.setPositiveButton("YES",
                new PromoCodeConfirmListener(this, input));

        alertDialog.setNegativeButton("NO",
                new PromoCodeSkipListener(this));

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancel, are ignored and leave the image state
        // unchanged.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    // Code 1 starts cropping from imageUri as it stands when the result arrives.
                    startImageCrop();
                    break;

                case 2:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap profilePic = extras.getParcelable("data");
                        // The encoded copy goes to profileImageData for validation, while the
                        // bitmap itself is shown in the photo view.
                        profileImageData = AppUtils.encodeBitmap(profilePic);
                        photoView.setImageBitmap(profilePic);
                    }
                    // The camera's temporary file is deleted after cropping, whether or not a bitmap
                    // came back; a photo picked from the gallery stays.
                    File imageFile = new File(imageUri.getPath());
                    if (imageFile.getName().startsWith("tmp_avatar_") && imageFile.exists()){
                        imageFile.delete();
                    }

                    break;

                case 3:
                    // The gallery returns the picked image's Uri in data, and it becomes the image
                    // to crop.
                    imageUri = data.getData();
                    startImageCrop();
                    break;
            }


        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes only while the OTP section is GONE. Since super is never called, back does
        // nothing otherwise.
        if (otpLayout.getVisibility() == View.GONE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Submit only validates and offers the promo code dialog; no request is sent from here.
        if (v.getId() == R.id.submit_btn) {
            if (validateForm()) {
                showPromoCodeDialog();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_screen);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.sign_up_screen_title));

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        bindViews();
        photoView = (ImageView) findViewById(R.id.photo_1);
        showImageSourceDialog();

        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
        userTypeGroup.setOnCheckedChangeListener(new RoleCheckedListener(this));
        dobView = (TextView)findViewById(R.id.dob_tv);
        // Tapping the date text goes through ShowDialogClickListener; dialog id 1 is the one
        // onCreateDialog builds as a date picker.
        dobView.setOnClickListener(new ShowDialogClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // Only id 1 builds a dialog here.
                dialog = new SilentDatePickerDialog(this, this, dateSetListener, year, month,day);
                break;
        }
        System.out.println("hello5");
        Calendar minDateCal = Calendar.getInstance();
        // Month index 0 is January, so the lower bound is the first day of that year.
        minDateCal.set(1950, 0, 1);
        Calendar maxDateCal = Calendar.getInstance();

        // subtract 18 years from the current date to get maxDate
        maxDateCal.add(Calendar.YEAR, -18);

        ((DatePickerDialog)dialog).getDatePicker().setMaxDate(maxDateCal.getTimeInMillis());
        ((DatePickerDialog)dialog).getDatePicker().setMinDate(minDateCal.getTimeInMillis());
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                System.out.println("hello6");
                ((DatePickerDialog)dialog).updateDate(year, month, day);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Preferences are cleared before the superclass resume runs.
        clearRegistrationPref();
        super.onResume();
    }
}
