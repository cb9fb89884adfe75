/*
 * Walks the driver registration wizard from address, through vehicle type, vehicle details and
 * documents, to the terms screen. It checks what each step keeps and what the stub backend records
 * on submit. fillWizard does the walk, while type, pickDate and photo stand in for the user. photo
 * answers the camera or gallery request itself, using the Gallery and Cloud providers for the
 * media lookup. The tests cover the sign-up flow, the profile flow from a logged-in customer,
 * resuming after a restart, a refused vehicle number, a picked picture with no file path and the
 * bank details step.
 */
package com.melratro.smartriders.UI.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.LoginScreen;
import com.melratro.smartriders.UI.ProfileActivity;
import com.melratro.smartriders.UI.SplashActivity;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.recovery.SignupRecovery;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stub.BackendServer;

public class DriverRegistrationTest extends AppCase {

    @Test
    public void wizardKeepsWhatWasTypedOnEveryScreen() throws Exception {
        // A fresh address screen with nothing typed must show the address-line-1 message and start
        // nothing.
        PersonalDetailsFormScreen address = open(start("1001", "SIGN_UP_FLOW"));
        address.findViewById(R.id.nextBtn).performClick();
        assertTrue(shows(address, "Please enter address line 1."));
        assertNull(shadowOf(app).getNextStartedActivity());

        fillWizard(address, "MH12AB1234");

        // New screen instances, opened again after the walk, must show what was entered, so the
        // wizard keeps its input beyond the activity that took it.
        assertEquals("Pune", text(open(start("1001", "SIGN_UP_FLOW")), R.id.et_address_city));
        Spinner service = open(new Intent(app, RegisterVehicleTypeScreen.class)).findViewById(R.id.spn_service_type);
        // Idling lets the service spinner's posted work finish before its selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("City ride", service.getSelectedItem());
        VehicleDetailsFormScreen vehicle = open(new Intent(app, VehicleDetailsFormScreen.class));
        assertEquals("MH12AB1234", text(vehicle, R.id.et_registration_no));
        assertEquals("2018", text(vehicle, R.id.et_purchase_year));
        // pickDate sets month 1 and day 5, which DatePicker counts from zero as 5 February. The
        // purchase field keeps only the year, 2018, while the registration date reads 05-02-2019.
        assertEquals("05-02-2019", text(vehicle, R.id.et_registration_date));
        // Vehicle photos came from the camera and document photos from the gallery, so both kinds
        // of answer must end up as pictures.
        assertNotNull(picture(vehicle, R.id.imgview_cab_image22));
        OtherDocumentsDetailsFormScreen docs = open(new Intent(app, OtherDocumentsDetailsFormScreen.class));
        assertEquals("MH1420110012345", text(docs, R.id.et_licence_no));
        assertNotNull(picture(docs, R.id.imgview_puc));
    }

    @Test
    public void submitRecordsTheDriverWhoThenLogsInAsOne() throws Exception {
        BackendServer.Account account = server.addAccount(100003, "Ravi Kumar", "ravi@mail.example", "secret1", "5550100200");
        String id = String.valueOf(account.id());
        // Marks this id as a sign-up in progress; after the success confirmation it must read back
        // as empty.
        SignupRecovery.saveRegisteredUserId(app, id);
        TermsAndConditionsScreen terms = fillWizard(open(start(id, "SIGN_UP_FLOW")), "MH12AB1234");
        String page = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        // Opening the asset behind the loaded file URL throws if the terms page is missing from
        // the app's assets.
        app.getAssets().open(page.replace("file:///android_asset/", "")).close();
        terms.findViewById(R.id.nextBtn).performClick();
        // With the terms box unticked, next only shows the message.
        assertTrue(shows(terms, "Please accept terms and condition to proceed."));
        ((CheckBox) terms.findViewById(R.id.chkBxTermsNConditions)).setChecked(true);
        terms.findViewById(R.id.nextBtn).performClick();

        // The success dialog appears only after the request returns, so the test polls for it
        // before tapping its confirm button.
        waitFor(() -> dialog(SweetAlertDialog.SUCCESS_TYPE)).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        nextActivity(LoginScreen.class);
        assertEquals("", SignupRecovery.getRegisteredUserId(app));
        // Position 1 in each spinner ends up stored on the server as these vehicle and service
        // type strings.
        assertEquals("100010", account.user.getJSONObject("driver").getString("vehicle_type"));
        assertEquals("100007", account.user.getJSONObject("driver").getString("service_type"));
        assertTrue(account.user.getJSONObject("driver").getBoolean("available_status"));
        assertEquals("MH1420110012345", server.registrations.get(account.id()).get("licencenumber"));
        // The new driver can log in and is then opened with the same user type the driver in
        // LoginTest gets.
        assertEquals(100003, logIn(account).getIntent().getIntExtra("USER_TYPE", 0));
    }

    @Test
    public void refusedSubmissionShowsWhyAndStaysOnTerms() throws Exception {
        BackendServer.Account other = server.addAccount(100003, "Asha Rao", "asha@mail.example", "secret2", "5550100300");
        // Another driver already holds the number in upper case; the lower-case number typed below
        // is expected to clash with it.
        server.registrations.put(other.id(), Collections.singletonMap("registrationnumber", "MH12AB1234"));
        BackendServer.Account account = server.addAccount(100003, "Ravi Kumar", "ravi@mail.example", "secret1", "5550100200");
        TermsAndConditionsScreen terms = fillWizard(open(start(String.valueOf(account.id()), "SIGN_UP_FLOW")), "mh12ab1234");
        ((CheckBox) terms.findViewById(R.id.chkBxTermsNConditions)).setChecked(true);
        terms.findViewById(R.id.nextBtn).performClick();

        // The error dialog's text carries the status code and the server's reason. The terms
        // screen stays open, with nothing else started and no driver data stored.
        assertEquals("Status Code: 201\nVehicle mh12ab1234 is registered to another driver",
                waitFor(() -> dialog(SweetAlertDialog.ERROR_TYPE)).getContentText());
        assertFalse(terms.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(account.user.has("driver"));
    }

    @Test
    public void customerBecomesDriverFromTheProfileAndIsLoggedOut() throws Exception {
        BackendServer.Account account = server.addAccount(100002, "Ravi Kumar", "ravi@mail.example", "secret1", "5550100200");
        logIn(account);
        ProfileActivity profile = open(new Intent(app, ProfileActivity.class));
        profile.findViewById(R.id.driver_reg_toggle_btn).performClick();
        Intent wizard = nextActivity(PersonalDetailsFormScreen.class);
        assertEquals("PROFILE_FLOW", wizard.getStringExtra("FLOW_TYPE"));
        TermsAndConditionsScreen terms = fillWizard(open(wizard), "MH12AB1234");
        ((CheckBox) terms.findViewById(R.id.chkBxTermsNConditions)).setChecked(true);
        terms.findViewById(R.id.nextBtn).performClick();

        waitFor(() -> dialog(SweetAlertDialog.SUCCESS_TYPE)).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        nextActivity(LoginScreen.class);
        // Submitting from the profile changes the account's role and ends the session: there is no
        // token on the server and no stored user, and the brand name typed into REGISTRATION_PREF
        // is cleared.
        assertEquals(100003, account.user.getInt("role_id"));
        assertEquals("100010", account.user.getJSONObject("driver").getString("vehicle_type"));
        assertNull(account.token);
        assertNull(DataHelper.getInstance(app).getUser());
        assertEquals("", new PrefsHelper(app, "REGISTRATION_PREF").getString("brandname", ""));
    }

    @Test
    public void restartResumesTheWizardWithWhatWasTyped() throws Exception {
        String id = String.valueOf(server.addAccount(100003, "Ravi Kumar", "ravi@mail.example", "secret1", "5550100200").id());
        // With a sign-up id saved, the splash screen sends the next start back into the wizard.
        SignupRecovery.saveRegisteredUserId(app, id);
        ActivityController<PersonalDetailsFormScreen> address =
                Robolectric.buildActivity(PersonalDetailsFormScreen.class, start(id, "SIGN_UP_FLOW")).setup();
        type(address.get(), R.id.et_address_city, "Pune");
        // Running the full pause, stop and destroy gives the screen its normal exits for saving
        // the typed city before the splash reads it.
        address.pause().stop().destroy();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent resumed = nextActivity(PersonalDetailsFormScreen.class);
        assertEquals(id, resumed.getStringExtra("USER_ID"));
        assertEquals("Pune", text(open(resumed), R.id.et_address_city));
    }

    @Test
    public void aPickedPictureWithoutAFilePathLeavesTheEarlierPhoto() throws Exception {
        // Registers Cloud so the content URI below resolves to a row that has a display name but
        // no file path.
        Robolectric.setupContentProvider(Cloud.class, "cloud.example");
        Activity[] screens = {open(new Intent(app, VehicleDetailsFormScreen.class)), open(new Intent(app, OtherDocumentsDetailsFormScreen.class))};
        int[] images = {R.id.imgview_cab_image11, R.id.imgview_licence};
        for (int i = 0; i < screens.length; i++) {
            // Takes a camera photo first, so there is an earlier picture to compare with.
            photo(screens[i], images[i], 0);
            Bitmap taken = picture(screens[i], images[i]);
            screens[i].findViewById(images[i]).performClick();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            shadowOf(screens[i]).receiveResult(shadowOf(screens[i]).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://cloud.example/photos/7")));
            // assertSame checks for the very same Bitmap object, so the image view was not given a
            // new picture.
            assertSame(taken, picture(screens[i], images[i]));
        }
    }

    @Test
    public void bankDetailsNeedAllFourFieldsThenLeadToVehicleDetails() throws Exception {
        BankAccountDetailsScreen bank = open(new Intent(app, BankAccountDetailsScreen.class));
        // The PAN number is left empty, so next must mark its field as required and start nothing.
        type(bank, R.id.et_bank_name, "State Bank", R.id.et_bank_account_number, "12345678901",
                R.id.et_bank_routing_number, "SBIN0000123");
        bank.findViewById(R.id.nextBtn).performClick();
        assertEquals("required", ((TextInputLayout) bank.findViewById(R.id.et_pan_number_layout)).getError());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(bank, R.id.et_pan_number, "ABCDE1234F");
        bank.findViewById(R.id.nextBtn).performClick();
        nextActivity(VehicleDetailsFormScreen.class);
    }

    /**
     * Returns the latest dialog only if it is a showing SweetAlertDialog of the given alert type,
     * and null otherwise, so a caller can poll until the wanted dialog appears. A matching dialog
     * covered by a newer one is not found.
     */
    static SweetAlertDialog dialog(int type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing()
                && ((SweetAlertDialog) dialog).getAlerType() == type ? (SweetAlertDialog) dialog : null;
    }

    /**
     * USER_ID is passed as text, and FLOW_TYPE chooses SIGN_UP_FLOW or PROFILE_FLOW.
     */
    Intent start(String userId, String flow) {
        return new Intent(app, PersonalDetailsFormScreen.class)
                .putExtra("USER_ID", userId).putExtra("FLOW_TYPE", flow);
    }

    /** Fills in every screen from the address one as a new driver would, up to the terms screen. */
    TermsAndConditionsScreen fillWizard(PersonalDetailsFormScreen address, String vehicleNumber) throws Exception {
        // Each later screen is opened from the intent the previous screen started, so the walk
        // depends on every step accepting what is typed.
        type(address, R.id.et_address_line1, "12 Hill Road", R.id.et_address_line2, "Kothrud",
                R.id.et_address_state, "Maharashtra", R.id.et_address_city, "Pune", R.id.et_address_pincode, "411038");
        address.findViewById(R.id.nextBtn).performClick();

        RegisterVehicleTypeScreen types = open(nextActivity(RegisterVehicleTypeScreen.class));
        ((Spinner) types.findViewById(R.id.spn_vehicle_type)).setSelection(1);
        // Spinner selections are reported through the main looper, so idling after each one lets
        // the vehicle type's listener finish before the service type is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) types.findViewById(R.id.spn_service_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        types.findViewById(R.id.nextBtn).performClick();

        VehicleDetailsFormScreen vehicle = open(nextActivity(VehicleDetailsFormScreen.class));
        type(vehicle, R.id.et_brand_name, "Maruti", R.id.et_model_name, "Swift", R.id.et_registration_no, vehicleNumber,
                R.id.et_owner_name, "Ravi Kumar", R.id.et_mobile_no, "5550100200");
        // Both date fields take the same day and month; only the year differs.
        pickDate(vehicle, R.id.et_purchase_year, 2018);
        pickDate(vehicle, R.id.et_registration_date, 2019);
        for (int id : new int[]{R.id.imgview_cab_image11, R.id.imgview_cab_image12, R.id.imgview_cab_image21, R.id.imgview_cab_image22}) {
            // Source 0 is the camera, used for all four vehicle photos; the documents below use
            // the gallery, source 1.
            photo(vehicle, id, 0);
        }
        vehicle.findViewById(R.id.nextBtn).performClick();

        OtherDocumentsDetailsFormScreen docs = open(nextActivity(OtherDocumentsDetailsFormScreen.class));
        type(docs, R.id.et_licence_no, "MH1420110012345");
        for (int id : new int[]{R.id.imgview_licence, R.id.imgview_rcbook, R.id.imgview_insurance, R.id.imgview_puc}) {
            photo(docs, id, 1);
        }
        docs.findViewById(R.id.nextBtn).performClick();
        return open(nextActivity(TermsAndConditionsScreen.class));
    }

    /**
     * Takes ids and texts in alternating pairs, so (R.id.a, "x", R.id.b, "y") sets two fields. An
     * odd count throws ArrayIndexOutOfBoundsException at the last id, and a non-Integer id or
     * non-String text throws ClassCastException.
     */
    static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Bitmap picture(Activity screen, int id) {
        // Throws ClassCastException unless the view holds a BitmapDrawable, and
        // NullPointerException if it holds no drawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Opens the date field's picker, turns it to the 5th of February of the year, and sets it. */
    static void pickDate(Activity screen, int field, int year) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 1 with day 5 is 5 February of the given year.
        picker.updateDate(year, 1, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's posted work run, so the field is filled before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the image, chooses the camera (0) or the gallery (1), and answers as that app would. */
    static void photo(Activity screen, int image, int source) throws Exception {
        screen.findViewById(image).performClick();
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The source serves as both the list position and the id, so 0 picks the first choice and
        // 1 the second.
        choices.performItemClick(null, source, source);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // A 64 by 48 bitmap filled with one colour is what either answer carries.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366AA);
        Intent answer = new Intent();
        if (source == 0) {
            // The camera answer returns the bitmap itself in the "data" extra, as a thumbnail
            // capture does.
            assertEquals("android.media.action.IMAGE_CAPTURE", asked.getAction());
            answer.putExtra("data", photo);
        } else {
            // The gallery answer is a media store URI, so the picture is written as a JPEG to a
            // temporary file that the Gallery provider then names.
            File file = File.createTempFile("gallery", ".jpg");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Each gallery call overwrites the path, so any query returns only the latest file.
            Gallery.path = file.getPath();
            Robolectric.setupContentProvider(Gallery.class, "media");
            answer.setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** The phone's media store, as the gallery's answer is looked up in it: one picture, in a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every Gallery instance and by Cloud; photo sets it before registering the
         * provider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, columns and filter, and always returns one row whose DATA column holds
         * the current path.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert gives null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** A cloud source: it names the picture but keeps no file path for it. */
    public static class Cloud extends Gallery {
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor has only a display-name column, so a lookup of the DATA column in it
            // finds none.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"licence.jpg"});
            return cursor;
        }
    }

    /** Whether the screen shows the text (a Snackbar's among its views). */
    static boolean shows(Activity screen, String text) {
        // Idling first lets a posted Snackbar be added to the window before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return find(screen.getWindow().getDecorView(), text);
    }

    static boolean find(View view, String text) {
        // contentEquals compares the characters of the view's text, so a styled CharSequence with
        // the same characters still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The loop runs only for ViewGroups, searching children depth first and stopping at the
        // first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
