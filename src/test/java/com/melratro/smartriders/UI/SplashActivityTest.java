/*
 * Starts the splash activity under different backend and device conditions and checks where it
 * leads: to login, to an outdated-version dialog, to the location settings, or to home for a
 * stored user. The start helper creates and fully sets up a new SplashActivity each time. The
 * server's published version, the shadowed GPS provider and the user data held by DataHelper
 * decide which path the splash takes.
 */
package com.melratro.smartriders.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.datamodels.DataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stub.BackendServer;

public class SplashActivityTest extends AppCase {

    /**
     * setup() runs the activity through create, start and resume, so the splash has already
     * started its checks when this returns.
     */
    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void sameVersionOpensLogin() throws Exception {
        // With 1.3.0 published, the splash goes straight to login.
        server.publishedVersion = "1.3.0";
        start();
        nextActivity(LoginScreen.class);
    }

    @Test
    public void otherVersionShowsOutdatedAndUpdateOpensTheStorePage() throws Exception {
        server.publishedVersion = "1.2.9";
        start();
        AlertDialog dialog = (AlertDialog) dialog("Application is outdated");
        // No store page may open until the user answers the dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store intent may start after the click returns, so the test polls for it.
        Intent store = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melratro.smartriders", store.getDataString());
    }

    @Test
    public void gpsOffOpensLocationSettingsAndComingBackContinues() throws Exception {
        LocationManager gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SplashActivity splash = start();
        ((AlertDialog) dialog("Please turn on GPS")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = waitFor(() -> shadowOf(splash).getNextStartedActivityForResult());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result with request code 1111, and the result below
        // is delivered to that same intent.
        assertEquals(1111, settings.requestCode);
        // Clears the settings intent so that nextActivity below reads the login intent.
        shadowOf(app).clearNextStartedActivities();
        // GPS is turned on before the result arrives, so the splash's check passes this time.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
        nextActivity(LoginScreen.class);
    }

    @Test
    public void loggedInCustomerOrDriverGoesHomeWithItsType() throws Exception {
        BackendServer.Account ann = server.addAccount(100002, "Ann", "ann@mail.example", "secret", "5550001111");
        BackendServer.Account bo = server.addAccount(100003, "Bo", "bo@mail.example", "secret", "5550002222");
        bo.user.put("driver", new JSONObject().put("available_status", false)
                .put("vehicle_type", "100010").put("service_type", "100007"));
        for (BackendServer.Account account : new BackendServer.Account[] {ann, bo}) {
            // Stores each account's user JSON as the logged-in user, then starts a new splash for
            // it.
            DataHelper.getInstance(app).handleUserData(account.user);
            start();
            // The home intent's USER_TYPE must equal the account's role_id: 100002 for the first
            // account and 100003 for the driver.
            assertEquals(account.user.getInt("role_id"), nextActivity(HomeActivity.class).getIntExtra("USER_TYPE", 0));
        }
    }
}
