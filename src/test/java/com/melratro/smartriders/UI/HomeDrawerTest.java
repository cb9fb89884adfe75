/*
 * Drives the home screen's navigation drawer. A driver logs in with tracking running and then logs
 * out, and the test checks the server session, the stored user, the tracking service and where the
 * next app start lands. A customer opens the profile and, from it, the driver form.
 */
package com.melratro.smartriders.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Registration.PersonalDetailsFormScreen;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.services.UpdateDriverLocationService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stub.BackendServer;

public class HomeDrawerTest extends AppCase {

    /**
     * Fires the menu item's handler through the menu itself, the same path a tap takes, without
     * opening the drawer first.
     */
    private static void tap(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void logoutEndsTheSessionStopsTrackingAndTheNextStartGoesToLogin() throws Exception {
        BackendServer.Account bo = server.addAccount(100003, "Bo", "bo@mail.example", "secret", "5550002222");
        bo.user.put("driver", new JSONObject().put("available_status", true)
                .put("vehicle_type", "100010").put("service_type", "100007"));
        HomeActivity home = logIn(bo);
        // The device runs the tracking service that the login started.
        ServiceController<UpdateDriverLocationService> tracking = Robolectric.buildService(
                UpdateDriverLocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        tap(home, R.id.menu_logout);
        nextActivity(LoginScreen.class);
        assertFalse(bo.user.has("session_id"));
        assertNull(bo.token);
        assertEquals(UpdateDriverLocationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The shadow only records the stop request, so destroy runs the service's own shutdown
        // before the stored user is checked.
        tracking.destroy();
        assertNull(DataHelper.getInstance(app).getUser());

        // A fresh splash screen reads the cleared state, so the next start goes to login again
        // rather than home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextActivity(LoginScreen.class);
    }

    @Test
    public void profileShowsTheUserAndOpensTheDriverFormInProfileFlow() throws Exception {
        BackendServer.Account ann = server.addAccount(100002, "Ann Lee", "ann@mail.example", "secret", "5550001111");
        tap(logIn(ann), R.id.menu_profile);
        ProfileActivity profile = open(nextActivity(ProfileActivity.class));
        assertEquals("Ann Lee", ((EditText) profile.findViewById(R.id.et_name)).getText().toString());
        assertEquals("ann@mail.example", ((EditText) profile.findViewById(R.id.et_email)).getText().toString());
        assertEquals("5550001111", ((EditText) profile.findViewById(R.id.et_mobile)).getText().toString());

        // The toggle is expected to pass this user's id as text, with the flow set to PROFILE_FLOW
        // rather than the sign-up one.
        profile.findViewById(R.id.driver_reg_toggle_btn).performClick();
        Intent form = nextActivity(PersonalDetailsFormScreen.class);
        assertEquals(String.valueOf(ann.id()), form.getStringExtra("USER_ID"));
        assertEquals("PROFILE_FLOW", form.getStringExtra("FLOW_TYPE"));
    }
}
