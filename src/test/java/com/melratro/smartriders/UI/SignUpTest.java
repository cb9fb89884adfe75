/*
 * Drives the sign-up screen end to end under Robolectric, starting from the login screen each
 * time. The openSignUp helper stores the opened screen in a field that every other helper reads,
 * so each test must call it first. submit types the five form fields and taps submit, and
 * pickBirthDate sets the date through the picker dialog. registerWithOtp answers the promo and OTP
 * dialogs using the code the backend recorded for the account. The tests cover, in order, the
 * form's checks, a customer sign-up with a wrong and then a resent OTP, and a driver sign-up with
 * a profile photo that ends in the details wizard.
 */
package com.melratro.smartriders.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Registration.PersonalDetailsFormScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.BackendServer;

public class SignUpTest extends AppCase {

    /**
     * Set only by openSignUp; every helper below dereferences it, so calling them before
     * openSignUp throws a NullPointerException.
     */
    private SignUpScreen screen;

    private void openSignUp() throws Exception {
        // Sign-up is reached by tapping the login screen's button, so the test opens the intent
        // that screen builds, not one made by hand.
        Robolectric.buildActivity(LoginScreen.class).setup().get().findViewById(R.id.sign_up_button).performClick();
        screen = open(nextActivity(SignUpScreen.class));
    }

    /** Types the form (name, email, password, confirm, mobile) and submits it. */
    private void submit(String... fields) throws Exception {
        // The ids are in the same order as the fields argument, so fields[i] goes into ids[i];
        // passing fewer than five values throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_name, R.id.et_email, R.id.et_password, R.id.et_confirn_password, R.id.et_mobile_number};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(fields[i]);
        }
        screen.findViewById(R.id.submit_btn).performClick();
        // The supplier is already true, so this returns on its first check; the step relies only
        // on whatever waitFor runs before that check.
        waitFor(() -> true);
    }

    private CharSequence error(int layout) {
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    private void pickBirthDate() throws Exception {
        screen.findViewById(R.id.dob_tv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May; the customer test later expects the
        // stored birth date "05-05-1990".
        picker.updateDate(1990, 4, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Declines the promo code, then confirms the OTP that the stand-in sent to the phone. */
    private BackendServer.Account registerWithOtp(String email) throws Exception {
        ((AlertDialog) dialog("Do you have Promo code?")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining the promo leads straight to the OTP dialog, and only after it is dismissed
        // does the test expect the OTP panel to be visible.
        confirm("OTP one time password");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.otp_relative_layout).getVisibility());
        // The code is read from the backend's record for this email, so the test types exactly
        // what was sent.
        BackendServer.Account account = server.accountByEmail(email);
        ((EditText) screen.findViewById(R.id.otp_input)).setText(account.otp);
        screen.findViewById(R.id.otp_approve_btn).performClick();
        confirm("You have been registered successfully.");
        assertTrue(account.confirmed);
        return account;
    }

    @Test
    public void formChecksEachFieldInTurn() throws Exception {
        openSignUp();
        // Each submit fixes the previous field and breaks the next one, which checks the order of
        // validation: name, email, password length, confirmation, mobile, then birth date. "sec"
        // has 3 characters and fails the minimum of 5; "secret123" has 9 and fails the maximum of
        // 8.
        submit("", "ann@mail.example", "secret", "secret", "5550001111");
        assertEquals("required", error(R.id.et_name_layout));
        submit("Ann", "ann@mail", "secret", "secret", "5550001111");
        assertEquals("Invalid email address.", error(R.id.et_email_layout));
        submit("Ann", "ann@mail.example", "sec", "sec", "5550001111");
        assertTrue(error(R.id.et_password_layout).toString().contains("minimum 5"));
        submit("Ann", "ann@mail.example", "secret123", "secret123", "5550001111");
        assertTrue(error(R.id.et_password_layout).toString().contains("maximum 8"));
        // "secret" against "secreT" differ only in case, so the match is case-sensitive.
        submit("Ann", "ann@mail.example", "secret", "secreT", "5550001111");
        assertEquals("Password did not match.", error(R.id.et_confirn_password_layout));
        submit("Ann", "ann@mail.example", "secret", "secret", "555000");
        assertEquals("Please enter valid mobile number.", error(R.id.et_mobile_number_layout));
        submit("Ann", "ann@mail.example", "secret", "secret", "5550001111");
        // The birth date has no TextInputLayout, so its message is searched for among all the
        // texts under the window's decor view.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Please enter valid Date of birth."));
        pickBirthDate();
        submit("Ann", "ann@mail.example", "secret", "secret", "5550001111");
        assertNotNull(dialog("Do you have Promo code?"));
        // A fully valid form only raises the promo question; no account exists until it is
        // answered.
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void customerSignsUpWithOtpAndResend() throws Exception {
        openSignUp();
        pickBirthDate();
        submit("Ann Lee", "ann@mail.example", "secret", "secret", "5550001111");
        ((AlertDialog) dialog("Do you have Promo code?")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        confirm("OTP one time password");
        BackendServer.Account account = server.accountByEmail("ann@mail.example");
        // Without the driver radio button the account gets role_id 100002.
        assertEquals(100002, account.user.getInt("role_id"));
        assertEquals("05-05-1990", account.user.getString("dateofbirth"));

        ((EditText) screen.findViewById(R.id.otp_input)).setText(account.otp.equals("12345") ? "54321" : "12345");
        screen.findViewById(R.id.otp_approve_btn).performClick();
        confirm("Invalid OTP");
        // Keeps the first code so the assertion below can show that resending replaced it in the
        // account.
        String first = account.otp;
        screen.findViewById(R.id.resend_otp_btn).performClick();
        confirm("OTP has been resend successfully");
        assertNotEquals(first, account.otp);

        ((EditText) screen.findViewById(R.id.otp_input)).setText(account.otp);
        screen.findViewById(R.id.otp_approve_btn).performClick();
        confirm("You have been registered successfully.");
        assertTrue(account.confirmed);
        // The screen closes itself once registration is confirmed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void driverSignsUpWithPhotoThenTheWizardResumes() throws Exception {
        openSignUp();
        // Choosing rb_vender makes a profile image required and gives the account role_id 100003.
        screen.findViewById(R.id.rb_vender).performClick();
        pickBirthDate();
        submit("Bo Driver", "bo@mail.example", "secret", "secret", "5550002222");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Profile image required."));

        // The device's camera and crop apps answer the screen's requests.
        ResolveInfo cropApp = new ResolveInfo();
        // An activityInfo with a package, a class and an applicationInfo lets the package manager
        // resolve the crop intent the screen sends.
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.example.crop";
        cropApp.activityInfo.name = "com.example.crop.CropActivity";
        cropApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setType("image/*"), cropApp);
        screen.findViewById(R.id.photo_1).performClick();
        ((AlertDialog) dialog("Choose from Gallery")).getListView().performItemClick(null, 1, 1);
        // List item 1 is the gallery choice, which starts an ACTION_PICK request.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting a MediaStore row gives a real content URI to return as the picked image.
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop request is sent for the same URI the gallery returned.
        assertEquals(picked, crop.getData());
        // A cancelled crop sets no photo, so the next round starts again from a tap on photo_1.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_CANCELED, null);

        // A gallery photo given as a file stays on the phone once cropped.
        File original = File.createTempFile("IMG_", ".jpg");
        // This round returns a file URI instead of a content URI, so the check below covers the
        // file source.
        screen.findViewById(R.id.photo_1).performClick();
        ((AlertDialog) dialog("Choose from Gallery")).getListView().performItemClick(null, 1, 1);
        gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(original)));
        crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // Cropping a file-URI pick must not delete the source file.
        assertTrue(original.exists());

        screen.findViewById(R.id.photo_1).performClick();
        ((AlertDialog) dialog("Capture from Camera")).getListView().performItemClick(null, 0, 0);
        // List item 0 is the camera choice.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The URI the camera was told to write to becomes the crop input.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // Empties the started-activity queue so the next activity the test reads is the one
        // registration starts.
        shadowOf(app).clearNextStartedActivities();

        // The fields still hold the earlier values, so submitting again only needs the photo that
        // was just set.
        screen.findViewById(R.id.submit_btn).performClick();
        BackendServer.Account account = registerWithOtp("bo@mail.example");
        assertEquals(100003, account.user.getInt("role_id"));
        // The stored photo must be longer than 100 characters, which an empty upload would not be.
        assertTrue(account.photo.length() > 100);
        Intent wizard = nextActivity(PersonalDetailsFormScreen.class);
        // The wizard gets the new account's id as a string, plus the flow type, so it knows which
        // user and which flow it is finishing.
        assertEquals(String.valueOf(account.id()), wizard.getStringExtra("USER_ID"));
        assertEquals("SIGN_UP_FLOW", wizard.getStringExtra("FLOW_TYPE"));

        // A fresh splash screen sends the unfinished driver back to the same wizard for the same
        // user.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(String.valueOf(account.id()), nextActivity(PersonalDetailsFormScreen.class).getStringExtra("USER_ID"));
    }
}
