/*
 * Activity for the vehicle step of registration, collecting brand, model, purchase year,
 * registration number and date, owner, mobile number and four vehicle photos. Text and Base64
 * photo strings are reloaded from the REGISTRATION_PREF store at the end of onCreate and written
 * back on every onPause, so entries survive leaving and returning. Each photo view opens a source
 * dialog whose listener launches the camera or gallery with a slot-specific request code, and
 * onActivityResult puts the returned bitmap into the matching view and encoded field. The two date
 * views are filled through managed date picker dialogs seeded from the stored day, month and year
 * fields.
 */
package com.melratro.smartriders.UI.Registration;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melratro.smartriders.CustomUI.RoundedCornersImageView;
import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.FormValidator;
import com.melratro.smartriders.d.PrefsHelper;

import java.util.Calendar;

public class VehicleDetailsFormScreen extends AppCompatActivity {

    private EditText brandNameInput;
    private EditText modelNameInput;
    private EditText registrationNumberInput;
    private EditText ownerNameInput;
    private EditText mobileNumberInput;
    private Button nextButton;
    /**
     * Filled by the date pickers rather than typed; validateForm parses their text, so the
     * purchase view must hold a bare year and the registration view a dd-MM-yyyy date.
     */
    TextView registrationDateView, purchaseYearView;

    RoundedCornersImageView frontImageView, backImageView, leftImageView, rightImageView;

    /**
     * Encoded photos, null until a photo is taken, picked or reloaded; validateForm treats null
     * and empty alike as a missing photo.
     */
    private String frontImageData = null;
    private String backImageData = null;
    private String leftImageData = null;
    private String rightImageData = null;

    /**
     * Day, zero-based month and year used to seed each picker; bindViews starts both sets at
     * today's date and onPrepareDialog pushes them into the picker before each showing.
     */
    int purYear, purMonth,purDay,regYear, regMonth,regDay;

    /**
     * These receive the confirmed date from the dialogs built in onCreateDialog, one per picker.
     */
    private DatePickerDialog.OnDateSetListener registrationDateListener = new RegistrationDateSetListener(this);
    private DatePickerDialog.OnDateSetListener purchaseDateListener = new PurchaseDateSetListener(this);


    /**
     * Writes every field under fixed keys, including the four encoded photo strings, and resets
     * the source and destination entries to empty on each save; onPause calls it, and
     * loadFormFromPreferences reads the same keys back.
     */
    final void saveFormToPreferences() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");

        prefsHelper.putString("brandname",brandNameInput.getText().toString());
        prefsHelper.putString("modelname",modelNameInput.getText().toString());
        prefsHelper.putString("purchaseyear",purchaseYearView.getText().toString());
        prefsHelper.putString("registrationnumber",registrationNumberInput.getText().toString());
        prefsHelper.putString("registrationdate",registrationDateView.getText().toString());
        prefsHelper.putString("ownername",ownerNameInput.getText().toString());
        prefsHelper.putString("mobilenumber",mobileNumberInput.getText().toString());

        prefsHelper.putString("source","");
        prefsHelper.putString("destination","");

        prefsHelper.putString("frontimg",frontImageData);

        prefsHelper.putString("backimg",backImageData);

        prefsHelper.putString("leftimg",leftImageData);

        prefsHelper.putString("rightimg",rightImageData);
    }

    /**
     * Reads back what saveFormToPreferences wrote, with an empty string as each default. An empty
     * photo string Base64-decodes to a zero-length array, for which decodeByteArray returns null,
     * so that view shows no photo.
     */
    private void loadFormFromPreferences() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");

        brandNameInput.setText(prefsHelper.getString("brandname",""));
        modelNameInput.setText(prefsHelper.getString("modelname",""));
        purchaseYearView.setText(prefsHelper.getString("purchaseyear",""));
        registrationNumberInput.setText(prefsHelper.getString("registrationnumber",""));
        registrationDateView.setText(prefsHelper.getString("registrationdate",""));
        ownerNameInput.setText(prefsHelper.getString("ownername",""));
        mobileNumberInput.setText(prefsHelper.getString("mobilenumber",""));

        // The reloaded string also becomes the field validateForm checks, so a photo stored
        // earlier counts as present without being retaken.
        frontImageData = prefsHelper.getString("frontimg","");
        byte[] frontImageBytes = Base64.decode(frontImageData, Base64.DEFAULT);
        frontImageView.setImageBitmap(BitmapFactory.decodeByteArray(frontImageBytes, 0, frontImageBytes.length));

        backImageData = prefsHelper.getString("backimg", "");
        byte[] backImageBytes = Base64.decode(backImageData, Base64.DEFAULT);
        backImageView.setImageBitmap(BitmapFactory.decodeByteArray(backImageBytes, 0, backImageBytes.length));

        leftImageData = prefsHelper.getString("leftimg", "");
        byte[] leftImageBytes = Base64.decode(leftImageData, Base64.DEFAULT);
        leftImageView.setImageBitmap(BitmapFactory.decodeByteArray(leftImageBytes, 0, leftImageBytes.length));

        rightImageData = prefsHelper.getString("rightimg", "");
        byte[] rightImageBytes = Base64.decode(rightImageData, Base64.DEFAULT);
        rightImageView.setImageBitmap(BitmapFactory.decodeByteArray(rightImageBytes, 0, rightImageBytes.length));
    }


    /**
     * Checks fields top to bottom and stops at the first failure with a single message, so each
     * Next press reports one problem. Empty typed inputs are reported through FormValidator; the
     * picker-filled views and the photos get a Snackbar here.
     */
    final boolean validateForm() {
        if (!FormValidator.validateNotEmpty(this, brandNameInput, "brand name")) {
            return false;
        }
        if (!FormValidator.validateNotEmpty(this, modelNameInput, "model name")) {
            return false;
        }
        if (TextUtils.isEmpty(purchaseYearView.getText().toString())) {
            Snackbar.make(purchaseYearView,"Please select purchase year.",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (!FormValidator.validateNotEmpty(this, registrationNumberInput, "vehicle registration number")) {
            return false;
        }
        if (TextUtils.isEmpty(registrationDateView.getText().toString())) {
            Snackbar.make(registrationDateView,"Please select registration date.",Snackbar.LENGTH_SHORT).show();
            return false;
        }

        // This local shadows the purYear field, which is left untouched. Parsing relies on the
        // view holding only digits, as updatePurchaseYearText writes it.
        int purYear = Integer.parseInt(purchaseYearView.getText().toString());

        String regDate = registrationDateView.getText().toString();

        // The text is dd-MM-yyyy, so the third piece after splitting on the dash is the year, e.g.
        // 05-03- followed by the year yields day, month and year pieces.
        String[] regDateSplit = regDate.split("-");

        int regYear = Integer.parseInt(regDateSplit[2]);

        // Only a registration year earlier than the purchase year is rejected; equal years pass,
        // while purchase Y+1 against registration Y fails.
        if (regYear < purYear) {
            Snackbar.make(frontImageView,"Please provide valid Purchase and Registration date details.",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (!FormValidator.validateNotEmpty(this, ownerNameInput, "owner name")) {
            return false;
        }
        if (!FormValidator.validateNotEmpty(this, mobileNumberInput, "mobile number")) {
            return false;
        }
        // Photos are checked last, in front, back, left, right order, and every photo message is
        // anchored to the front image view.
        if (TextUtils.isEmpty(frontImageData)) {
            Snackbar.make(frontImageView,"Please provide front view image for your vehicle.",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(backImageData)) {
            Snackbar.make(frontImageView,"Please provide back view image for your vehicle.",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(leftImageData)) {
            Snackbar.make(frontImageView,"Please provide left side view image for your vehicle.",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(rightImageData)) {
            Snackbar.make(frontImageView,"Please provide right side view image for your vehicle.",Snackbar.LENGTH_SHORT).show();
            return false;
        }



        return true;
    }

    /**
     * Must run before listeners are attached and before loadFormFromPreferences, since both use
     * the views found here.
     */
    private void bindViews() {

        frontImageView = (RoundedCornersImageView)findViewById(R.id.imgview_cab_image11);
        backImageView = (RoundedCornersImageView) findViewById(R.id.imgview_cab_image12);
        leftImageView = (RoundedCornersImageView)findViewById(R.id.imgview_cab_image21);
        rightImageView = (RoundedCornersImageView) findViewById(R.id.imgview_cab_image22);

        brandNameInput = (EditText) findViewById(R.id.et_brand_name);
        modelNameInput = (EditText) findViewById(R.id.et_model_name);
        purchaseYearView = (TextView) findViewById(R.id.et_purchase_year);

        registrationNumberInput = (EditText) findViewById(R.id.et_registration_no);
        registrationDateView = (TextView) findViewById(R.id.et_registration_date);
        ownerNameInput = (EditText) findViewById(R.id.et_owner_name);
        mobileNumberInput = (EditText) findViewById(R.id.et_mobile_no);


        // Both pickers open on today's date until another date is chosen.
        final Calendar c = Calendar.getInstance();
        regYear = c.get(Calendar.YEAR);
        regMonth = c.get(Calendar.MONTH);
        regDay = c.get(Calendar.DAY_OF_MONTH);

        purYear = c.get(Calendar.YEAR);
        purMonth = c.get(Calendar.MONTH);
        purDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The listeners pass slot numbers front 1, back 2, left 3, right 4, which decide the request
     * codes that onActivityResult maps back to these same views.
     */
    private void setImageClickListeners() {

        frontImageView.setOnClickListener(new VehicleFrontImageClickListener(this));

        backImageView.setOnClickListener(new VehicleBackImageClickListener(this));

        leftImageView.setOnClickListener(new VehicleLeftImageClickListener(this));

        rightImageView.setOnClickListener(new VehicleRightImageClickListener(this));



    }

    /**
     * Builds dd-MM-yyyy from the registration fields. Calendar months are zero-based, so regMonth
     * 2 with regDay 5 gives 05-03- followed by regYear; callers must set the fields first.
     */
    final void updateRegistrationDateText() {

        String mDay = "" + regDay;
        String mMonth = "" + (regMonth+1);

        // Pads a single-digit day or month with a leading zero, e.g. day 7 becomes 07.
        if (regDay < 10)
            mDay = "0" + regDay;

        if ((regMonth+1) < 10)
            mMonth = "0" + (regMonth+1);


        registrationDateView.setText(new StringBuilder()
                .append(mDay).append("-")
                .append(mMonth).append("-")
                .append(regYear));
    }

    /**
     * Only the year is shown even though the picker also carries month and day; validateForm later
     * parses this text as an integer.
     */
    final void updatePurchaseYearText() {


        purchaseYearView.setText(purYear + "");
    }

    /**
     * Labels are camera, gallery, cancel in that order; the listener compares the tapped label
     * rather than its position and uses index to choose the request code.
     */
    public void showImageSourceDialog(final int index) {
        final CharSequence[] items = {getString(R.string.take_photo_option), getString(R.string.choose_from_galary_option), getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_product_photo_title));
        builder.setItems(items, new VehicleImageSourceDialogListener(this, items, index));
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1888) {
                // A camera launch without an output target returns a small thumbnail in the data
                // extra; it is shown and encoded into the field that loadFormFromPreferences later
                // Base64-decodes.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                frontImageView.setImageBitmap(photo);
                frontImageData = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1892) {

                // The gallery returns a content URI. The MediaStore DATA column supplies the file
                // path that is then decoded into a bitmap.
                // A source without that row or column (a document or cloud provider) gives no path,
                // and such a pick is ignored like a failed one.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                if (c == null) {
                    return;
                }
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                // Closed before decoding, so the cursor is released whether or not a bitmap
                // results.
                c.close();
                Bitmap thumbnail = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (thumbnail == null) {
                    return;
                }
                frontImageView.setImageBitmap(thumbnail);
                frontImageData = AppUtils.encodeBitmap(thumbnail);

            }
            else if (requestCode == 1889) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                backImageView.setImageBitmap(photo);
                backImageData = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1893) {

                // Same MediaStore path lookup as the front gallery branch, but the result goes
                // into the back slot.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                if (c == null) {
                    return;
                }
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                Bitmap thumbnail = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (thumbnail == null) {
                    return;
                }
                backImageView.setImageBitmap(thumbnail);
                backImageData = AppUtils.encodeBitmap(thumbnail);

            }
            else if (requestCode == 1890) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                leftImageView.setImageBitmap(photo);
                leftImageData = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1894) {

                // Same lookup again, filling the left slot; a missing path or undecodable file
                // returns early and keeps the old photo.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                if (c == null) {
                    return;
                }
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                Bitmap thumbnail = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (thumbnail == null) {
                    return;
                }
                leftImageView.setImageBitmap(thumbnail);
                leftImageData = AppUtils.encodeBitmap(thumbnail);

            }
            else if (requestCode == 1891) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                rightImageView.setImageBitmap(photo);
                rightImageData = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1895) {

                // Same lookup again, filling the right slot under the same early-return rules.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                if (c == null) {
                    return;
                }
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                Bitmap thumbnail = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (thumbnail == null) {
                    return;
                }
                rightImageView.setImageBitmap(thumbnail);
                rightImageData = AppUtils.encodeBitmap(thumbnail);

            }
            }
    }



            /**
             * Order matters: the layout is set, views bound and listeners attached before saved
             * data is loaded into those views.
             */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_registration_vehicle_details);

                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                toolbar.setTitle(getString(R.string.registration_screen_title_vehicle_details));
                setSupportActionBar(toolbar);
                // Enables the toolbar back arrow, which onOptionsItemSelected handles by finishing
                // this screen.
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                bindViews();

                nextButton = (Button) findViewById(R.id.nextBtn);
                nextButton.setOnClickListener(new VehicleDetailsNextClickListener(this));

                registrationDateView.setOnClickListener(new RegistrationDateClickListener(this));

                purchaseYearView.setOnClickListener(new PurchaseYearClickListener(this));

                setImageClickListeners();

                loadFormFromPreferences();
            }

    /**
     * Managed dialog factory: id 1 builds the registration picker and id 2 the purchase picker.
     * The activity keeps each built dialog and calls onPrepareDialog before every later showing.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        DatePickerDialog dialog = null;
        switch (id) {
            case 1:    // registration date

                dialog = new VehicleDatePickerDialog(this,this, registrationDateListener, regYear, regMonth,
                        regDay);
                break;

            case 2:    // purchase year

                dialog = new PurchaseDatePickerDialog(this,this, purchaseDateListener, purYear, purMonth,
                        purDay);
                break;
        }


        //disabling future dates for calendar
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar back arrow ends this screen; onPause still runs, so entries are saved on the
        // way out.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        // Saving on every pause also covers the camera or gallery taking over, so typed text
        // persists while a photo is being obtained.
        saveFormToPreferences();
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Reseeds the cached picker with the current field values each time it is shown, since the
        // dialog object itself is reused.
        switch (id) {
            case 1:
                ((DatePickerDialog) dialog).updateDate(regYear, regMonth, regDay);
                break;
            case 2:
                ((DatePickerDialog) dialog).updateDate(purYear, purMonth, purDay);

            default:
                break;
        }
    }

}
