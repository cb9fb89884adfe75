/*
 * Gathers a licence number and four document photos (licence, RC book, insurance, PUC) for
 * registration. Each image view gets its own click listener built with this activity, and
 * showImageSourceDialog takes a request code that identifies both the document and the image
 * source. The result comes back through onActivityResult, which shows the bitmap and stores its
 * encoded string in the matching field. The four strings and the licence number are written to the
 * "REGISTRATION_PREF" store on every onPause and read back in onCreate, so the form survives the
 * user leaving the screen. validateForm requires the number and all four images.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

import com.melratro.smartriders.CustomUI.RoundedCornersImageView;
import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.FormValidator;
import com.melratro.smartriders.d.PrefsHelper;

public class OtherDocumentsDetailsFormScreen extends AppCompatActivity {

    private Button nextButton;
    private EditText licenceNumberInput;
    /**
     * These image views are package-visible, unlike the other fields, so same-package classes can
     * reach them.
     */
    RoundedCornersImageView licenceImageView;
    RoundedCornersImageView rcBookImageView;
    RoundedCornersImageView insuranceImageView;
    RoundedCornersImageView pucImageView;
    /**
     * Each image field stays null until a photo is picked or restoreData runs; restoreData sets it
     * to the stored string or "". validateForm uses TextUtils.isEmpty, so it treats both null and
     * "" as missing.
     */
    private String licenceImage = null;
    private String rcBookImage = null;
    private String insuranceImage = null;
    private String pucImage = null;

    /**
     * Shows at most one message per call. The number is checked first by FormValidator, then the
     * images in the order licence, RC book, insurance, PUC. The first missing image gets a
     * Snackbar anchored to its own view and the result stays false. Example: number filled,
     * licence and PUC set, RC book empty gives only the RC book message and false.
     */
    final boolean validateForm() {
        boolean valid = false;

        if (FormValidator.validateNotEmpty(this, licenceNumberInput, "licence number")) {
            if (TextUtils.isEmpty(licenceImage)) {
                Snackbar.make(licenceImageView, "Please provide licence image.",
                        Snackbar.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(rcBookImage)) {
                Snackbar.make(rcBookImageView, "Please provide RC Book image.",
                        Snackbar.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(insuranceImage)) {
                Snackbar.make(insuranceImageView, "Please provide insurance document image.",
                        Snackbar.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(pucImage)) {
                Snackbar.make(pucImageView, "Please provide PUC document image.",
                        Snackbar.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Must run after setContentView and before setClickListeners and restoreData, which use these
     * fields.
     */
    private void bindViews() {
        licenceImageView = (RoundedCornersImageView) findViewById(R.id.imgview_licence);
        rcBookImageView = (RoundedCornersImageView) findViewById(R.id.imgview_rcbook);
        insuranceImageView = (RoundedCornersImageView) findViewById(R.id.imgview_insurance);
        pucImageView = (RoundedCornersImageView) findViewById(R.id.imgview_puc);

        licenceNumberInput = (EditText) findViewById(R.id.et_licence_no);
    }

    /**
     * Each document has its own listener class, and each listener receives this activity.
     */
    private void setClickListeners() {
        licenceImageView.setOnClickListener(new OtherDocsLicenceImageClickListener(this));
        rcBookImageView.setOnClickListener(new OtherDocsRcBookImageClickListener(this));
        insuranceImageView.setOnClickListener(new OtherDocsInsuranceImageClickListener(this));
        pucImageView.setOnClickListener(new OtherDocsPucImageClickListener(this));
    }

    /**
     * The keys written here must match the ones restoreData reads. Image fields that are still
     * null are passed unchanged to putString.
     */
    final void savePreferences() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");
        prefsHelper.putString("licencenumber",
                licenceNumberInput.getText().toString());
        prefsHelper.putString("rcbookimg", rcBookImage);
        prefsHelper.putString("insurancedocimg",
                insuranceImage);
        prefsHelper.putString("pucdocimg", pucImage);
        prefsHelper.putString("licenceimg", licenceImage);
    }

    /**
     * Reads each image key with a "" default, Base64-decodes it and shows the resulting bitmap.
     * With nothing stored the decoded array is empty, and BitmapFactory returns null because no
     * image can be decoded.
     */
    private void restoreData() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext(), "REGISTRATION_PREF");

        // The licence number text goes straight back into its EditText; only the images need
        // decoding.
        licenceNumberInput.setText(prefsHelper.getString("licencenumber", ""));
        rcBookImage = prefsHelper.getString("rcbookimg", "");
        byte[] rcBookImageBytes = Base64.decode(rcBookImage, Base64.DEFAULT);
        rcBookImageView.setImageBitmap(BitmapFactory.decodeByteArray(rcBookImageBytes, 0, rcBookImageBytes.length));

        insuranceImage = prefsHelper.getString("insurancedocimg", "");
        byte[] insuranceImageBytes = Base64.decode(insuranceImage, Base64.DEFAULT);
        insuranceImageView.setImageBitmap(BitmapFactory.decodeByteArray(insuranceImageBytes, 0, insuranceImageBytes.length));

        pucImage = prefsHelper.getString("pucdocimg", "");
        byte[] pucImageBytes = Base64.decode(pucImage, Base64.DEFAULT);
        pucImageView.setImageBitmap(BitmapFactory.decodeByteArray(pucImageBytes, 0, pucImageBytes.length));

        licenceImage = prefsHelper.getString("licenceimg", "");
        byte[] licenceImageBytes = Base64.decode(licenceImage, Base64.DEFAULT);
        licenceImageView.setImageBitmap(BitmapFactory.decodeByteArray(licenceImageBytes, 0, licenceImageBytes.length));
    }

    /**
     * Offers three options: take a photo, choose from the gallery, or cancel. The listener
     * receives the same options array and the request code, so it can tell which option was chosen
     * and which document it is for.
     */
    public void showImageSourceDialog(final int requestCode) {
        final CharSequence[] options = {
                getString(R.string.take_photo_option),
                getString(R.string.choose_from_galary_option),
                getString(R.string.cancel)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_product_photo_title));
        builder.setItems(options, new OtherDocsImageSourceDialogListener(this, options, requestCode));
        builder.show();

    }

    // Request codes 1888-1891 are camera captures and 1892-1895 gallery picks,
    // for the licence, RC book, insurance and PUC images in that order.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is ignored, leaving the previously shown image and its
        // stored string in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1888) {
                // The camera result carries its bitmap in the "data" extra. The view and the
                // encoded field are updated together, so the image shown is the one that gets
                // saved.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                licenceImageView.setImageBitmap(photo);
                licenceImage = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1892) {
                // A gallery pick returns a content Uri. It is turned into a file path through the
                // MediaStore DATA column, and that file is then decoded.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // Only the first row of the query is read.
                // A source without that row or column (a document or cloud provider) gives no path,
                // and such a pick is ignored like a failed one.
                if (cursor == null) {
                    return;
                }
                // getColumnIndex returns -1 when the column is absent, hence the >= 0 check;
                // moveToFirst is false on an empty cursor. Either case leaves picturePath null.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                // The cursor is closed before decoding, whatever the query returned.
                cursor.close();

                // decodeFile returns null for an unreadable file. The early return then keeps the
                // old image and string unchanged.
                Bitmap photo = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (photo == null) {
                    return;
                }
                licenceImageView.setImageBitmap(photo);
                licenceImage = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1889) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                rcBookImageView.setImageBitmap(photo);
                rcBookImage = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1893) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();

                Bitmap photo = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (photo == null) {
                    return;
                }
                rcBookImageView.setImageBitmap(photo);
                rcBookImage = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1890) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                insuranceImageView.setImageBitmap(photo);
                insuranceImage = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1894) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();

                Bitmap photo = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (photo == null) {
                    return;
                }
                insuranceImageView.setImageBitmap(photo);
                insuranceImage = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1891) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                pucImageView.setImageBitmap(photo);
                pucImage = AppUtils.encodeBitmap(photo);
            } else if (requestCode == 1895) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();

                Bitmap photo = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (photo == null) {
                    return;
                }
                pucImageView.setImageBitmap(photo);
                pucImage = AppUtils.encodeBitmap(photo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_insurance_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is a literal here rather than a string resource.
        toolbar.setTitle("Document Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
        setClickListeners();
        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new OtherDocsNextClickListener(this));
        // Runs last because it writes into the views bound above. When the activity is recreated,
        // onActivityResult is delivered after onCreate, so a newly picked image replaces the
        // restored one.
        restoreData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Saved before super.onPause on every pause, including when the camera or gallery opens,
        // so the stored copy is current if the process is ended while away.
        savePreferences();
        super.onPause();
    }
}
