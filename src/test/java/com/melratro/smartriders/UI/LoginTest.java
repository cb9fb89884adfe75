/*
 * Exercises the login screen against the stub backend. A customer and an available driver each
 * reach their own home screen, remember-me refills the fields and later clears them, empty and
 * wrong input is refused, and the forgot-password dialog resets only a known email. openLogin must
 * run before the field helpers, because they read from the screen it stores. It also waits for the
 * push registration id, which login sends and the server keeps as the account's token.
 */
package com.melratro.smartriders.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.pickup.HomeFragment;
import com.melratro.smartriders.pickup.PassengerHomeFragment;
import com.melratro.smartriders.services.UpdateDriverLocationService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.BackendServer;

public class LoginTest extends AppCase {

    /**
     * Set by openLogin and replaced on each call, so field, logInAs and forgot always act on the
     * latest login screen.
     */
    private LoginScreen screen;

    private void openLogin() throws Exception {
        screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // Waits until the registration id is saved in preferences; a login sent earlier would
        // carry an empty id and the token check would fail.
        waitFor(() -> !app.getSharedPreferences("GCM-REGISTRATION", 0).getString("REGISTRATION-ID", "").isEmpty());
    }

    private EditText field(int id) {
        return (EditText) screen.findViewById(id);
    }

    /**
     * Sets both fields even when one is empty, so the empty-password case reaches the screen's own
     * check.
     */
    private void logInAs(String email, String password) {
        field(R.id.email).setText(email);
        field(R.id.password).setText(password);
        screen.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void customerLandsOnCustomerHomeAndRememberMeRefillsTheFields() throws Exception {
        BackendServer.Account ann = server.addAccount(100002, "Ann", "ann@mail.example", "secret", "5550001111");
        openLogin();
        // Ticks remember-me before the first login, so the next login screen opens with the saved
        // email and password.
        screen.findViewById(R.id.save_credentials_cb).performClick();
        logInAs("ann@mail.example", "secret");
        Intent home = nextActivity(HomeActivity.class);
        assertEquals(100002, home.getIntExtra("USER_TYPE", 0));
        assertTrue(((HomeActivity) open(home)).getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals(screen.registrationId, ann.token);

        openLogin();
        assertEquals("ann@mail.example", field(R.id.email).getText().toString());
        assertEquals("secret", field(R.id.password).getText().toString());
        // On the refilled screen this tap turns remember-me off again, so after this login the
        // third screen opens with an empty email.
        screen.findViewById(R.id.save_credentials_cb).performClick();
        screen.findViewById(R.id.login_button).performClick();
        nextActivity(HomeActivity.class);
        openLogin();
        assertEquals("", field(R.id.email).getText().toString());
    }

    @Test
    public void availableDriverLandsOnDriverHomeAndTrackingStarts() throws Exception {
        BackendServer.Account bo = server.addAccount(100003, "Bo", "bo@mail.example", "secret", "5550002222");
        bo.user.put("driver", new JSONObject().put("available_status", true)
                .put("vehicle_type", "100010").put("service_type", "100007"));
        HomeActivity home = logIn(bo);
        assertEquals(100003, home.getIntent().getIntExtra("USER_TYPE", 0));
        // An available driver gets PassengerHomeFragment in the frame, while the customer in the
        // test above gets HomeFragment.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PassengerHomeFragment);
        // Login also starts the tracking service, with the account's numeric id in the user_id
        // extra.
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(UpdateDriverLocationService.class.getName(), tracking.getComponent().getClassName());
        assertEquals(bo.id(), tracking.getIntExtra("user_id", 0));
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() throws Exception {
        server.addAccount(100002, "Ann", "ann@mail.example", "secret", "5550001111");
        openLogin();
        logInAs("ann@mail.example", "");
        assertEquals("required", ((TextInputLayout) screen.findViewById(R.id.password_layout)).getError());
        logInAs("ann@mail.example", "wrong");
        assertNotNull(dialog("Invalid username or password"));
        // Neither refusal may start another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void forgot(String email) throws Exception {
        screen.findViewById(R.id.forgot_password_link_tv).performClick();
        AlertDialog dialog = (AlertDialog) dialog("Reset Your Password");
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void forgotPasswordResetsAKnownEmailOnly() throws Exception {
        BackendServer.Account ann = server.addAccount(100002, "Ann", "ann@mail.example", "secret", "5550001111");
        openLogin();
        forgot("");
        // An empty email is turned away on the screen itself, with no confirmation dialog to
        // dismiss.
        assertTrue(waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Please provide valid email address.")));
        forgot("nobody@mail.example");
        confirm("Email is not registered");
        // An unknown email leaves the stored password as it was; only the known email gets a new
        // password.
        assertEquals("secret", ann.password);
        forgot("ann@mail.example");
        confirm("A new password has been sent to your email");
        assertNotEquals("secret", ann.password);
    }
}
