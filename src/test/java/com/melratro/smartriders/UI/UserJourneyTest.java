/*
 * Follows a customer's accepted ride from the customer's phone while the driver's side is played
 * by posting to the backend. The accepted helper builds a nearby driver and a customer with wallet
 * money, runs a pickup search and has the driver accept it, and it stores the driver and the ride
 * in fields. driverSays reads both fields to post further journey steps, so it only works after
 * accepted. The stopFollowing method destroys the driver-location service a test may have started,
 * so it does not leak into the next test.
 */
package com.melratro.smartriders.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.services.GetDriverLocationService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stub.BackendServer;

/** The customer's accepted ride: the driver's phone accepts, starts and ends it; pushes reach this phone. */
public class UserJourneyTest extends AppCase {

    /**
     * Set only by the test that runs GetDriverLocationService; stays null in the others, which the
     * after-hook checks for.
     */
    private ServiceController<GetDriverLocationService> following;
    private BackendServer.Account ravi;
    private BackendServer.Ride ride;

    @After
    public void stopFollowing() {
        if (following != null) {
            following.destroy();
        }
    }

    /** Asha, at MG Road, searches for a car to Cubbon Park; Ravi's phone accepts. The journey screen's intent. */
    private Intent accepted() throws Exception {
        // The driver stands a few hundred metres from the customer's position set below, and the
        // uploaded 48x48 bitmap becomes the driver's profile picture.
        ravi = driver("Ravi", "100010", 12.9760, 77.6070);
        ravi.user.put("profile_pic_url", server.upload("/uploads/ravi.jpg",
                AppUtils.encodeBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888))));
        at(12.9756, 77.6066);
        BackendServer.Account asha = server.addAccount(100002, "Asha", "asha@example.com", "pass1234", "5550001111");
        // A 500 credit means the wallet can pay, so the search needs no extra confirmation about
        // payment.
        server.walletEntry(asha, 500, "credit", "Recharge");
        HomeActivity home = logIn(asha);
        waitFor(() -> home.<View>findViewById(R.id.pickup_drop_btn)).performClick();
        UserHomeInitActivity screen = open(nextActivity(UserHomeInitActivity.class));
        ((TextView) screen.findViewById(R.id.start_location_tv)).setText("MG Road Metro Station, Bengaluru");
        ((TextView) screen.findViewById(R.id.destination_location_tv)).setText("Cubbon Park, Bengaluru");
        screen.findViewById(R.id.submit_btn).performClick();
        // Confirms the search dialog; once the timer overlay shows, the backend holds exactly one
        // ride, which the next line reads.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitFor(() -> screen.findViewById(R.id.timer_overlay).getVisibility() == View.VISIBLE));
        ride = server.rides.values().iterator().next();
        driverSays("acceptjourneyrequest");
        return nextActivity(UserMapJourneyActivity.class);
    }

    /** Ravi's app posts a journey request about the ride. */
    private String driverSays(String endpoint, String... more) throws Exception {
        // Every journey call carries the ride's search ids, the customer id and the driver id;
        // extra name and value pairs are appended after these.
        String[] form = {"searchid", String.valueOf(ride.searchId), "customerid", String.valueOf(ride.customerId),
                "driverid", String.valueOf(ravi.id()), "requestsearchid", ride.requestSearchId};
        // copyOf pads the array with nulls up to the full length, and arraycopy then fills those
        // slots with the extra pairs.
        String[] all = java.util.Arrays.copyOf(form, form.length + more.length);
        System.arraycopy(more, 0, all, form.length, more.length);
        return post("https://backend.example/services/location.asmx/" + endpoint, all);
    }

    @Test
    public void rideAcceptedFollowsTheDriver() throws Exception {
        Intent next = accepted();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Acceptance posts notification 9999 on a channel that must exist, and tapping it opens
        // InfoDialogActivity with the driver's name.
        Notification accepted = shadowOf(notifications).getNotification(9999);
        assertNotNull(notifications.getNotificationChannel(accepted.getChannelId()));
        InfoDialogActivity info = open(shadowOf(accepted.contentIntent).getSavedIntent());
        assertEquals("Ravi", ((TextView) info.findViewById(R.id.driver_name_value)).getText().toString());
        UserMapJourneyActivity journey = open(next);
        // Opening the journey screen removes the acceptance notification.
        assertNull(shadowOf(notifications).getNotification(9999));
        confirm("Request Accepted");
        assertEquals("Driver name: Ravi", ((TextView) journey.findViewById(R.id.driver_name_value)).getText().toString());
        assertEquals("Vehicle Number :KA01100010", ((TextView) journey.findViewById(R.id.driver_vehicle_number)).getText().toString());

        Intent follow;
        // Takes started services off the queue in order and discards them until it reaches
        // GetDriverLocationService.
        while (!(follow = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(GetDriverLocationService.class.getName())) {
        }
        assertEquals(ravi.id(), follow.getIntExtra("user_id", 0));
        // Runs the service with the intent the screen built, so it follows the user_id checked
        // above.
        following = Robolectric.buildService(GetDriverLocationService.class, follow).create().startCommand(0, 1);
        // The driver's phone reports a new position of 12.977, 77.608.
        post("http://api.example/services/location.asmx/updatedrivercurrentlocation", "userid", String.valueOf(ravi.id()),
                "latitude", "12.977", "longitude", "77.608", "angle", "90");
        assertNotNull(waitFor(() -> {
            // Each poll advances the main looper by 400 ms, so timed position updates can fire,
            // until the marker's latitude is within 1e-4 of the reported value.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            return Math.abs(journey.driverMarker.getPosition().latitude - 12.977) < 1e-4;
        }));

        journey.findViewById(R.id.driver_call_btn).performClick();
        assertEquals("tel:" + ravi.user.getString("mobile_number"), shadowOf(app).getNextStartedActivity().getDataString());
        journey.findViewById(R.id.call_admin_btn).performClick();
        // The admin call button dials a fixed number, unlike the driver button, which uses the
        // driver's mobile.
        assertEquals("tel:5550100100", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void journeyStartedThenEndedOpensTheReceipt() throws Exception {
        UserMapJourneyActivity journey = open(accepted());
        driverSays("startjourney");
        assertNotNull(dialog("Journey Started"));
        // Leaving the journey screen returns home, and the end of the journey must still reach the
        // customer from there.
        journey.onBackPressed();
        nextActivity(HomeActivity.class);
        driverSays("endjourney", "distance", "3.5");
        confirm("Journey Ended");
        Intent receipt = nextActivity(DriverReceiptActivity.class);
        // The receipt is opened with CUSTOMER-ID -1.
        assertEquals(-1, receipt.getIntExtra("CUSTOMER-ID", 0));
        DriverReceiptActivity shown = open(receipt);
        // The total fare shown equals the backend's own fare for this service type, vehicle type
        // 100010 and the 3.5 km posted as the distance, followed by " Rs".
        assertEquals(server.fare("Pickanddrop", "100010", 3.5, 0) + " Rs",
                ((TextView) shown.findViewById(R.id.total_fare_tv)).getText().toString());
    }

    @Test
    public void endedJourneyFollowsNoOneAndClosedScreensLetGo() throws Exception {
        Intent next = accepted();
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Counts the GPS requests before any journey screen is created, as the baseline checked at
        // the end.
        int listening = shadowOf(gps).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).size();
        Robolectric.buildActivity(UserMapJourneyActivity.class, next).setup().destroy();
        // Drops services started by the first screen, so the null check below only sees what the
        // ended screen starts.
        shadowOf(app).clearStartedServices();
        ActivityController<UserMapJourneyActivity> ended = Robolectric.buildActivity(UserMapJourneyActivity.class,
                new Intent(app, UserMapJourneyActivity.class).putExtra("DISPLAY_MODE", UserMapJourneyActivity.JOURNEY_ENDED_DISPLAY_MODE)).setup();
        // In JOURNEY_ENDED_DISPLAY_MODE the screen only shows the ended dialog and starts no
        // service.
        assertNotNull(dialog("Journey Ended"));
        assertNull(shadowOf(app).getNextStartedService());
        ended.destroy();
        // After both screens are destroyed the GPS request count is back to the baseline and no
        // receiver for the journey-status broadcast remains.
        assertEquals(listening, shadowOf(gps).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.melratro.smartriders.USER_JOURNEY_STATUS")).isEmpty());
    }

    @Test
    public void recoveryAtStartReopensTheJourneyUntilItEnds() throws Exception {
        open(accepted());
        driverSays("startjourney");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent recovered = nextActivity(UserMapJourneyActivity.class);
        // After the journey has started, a new splash reopens it with CUSTOMER_RECOVERY_STATUS
        // 100016.
        assertEquals(100016, recovered.getIntExtra("CUSTOMER_RECOVERY_STATUS", 0));
        UserMapJourneyActivity journey = open(recovered);
        assertEquals("Driver name: Ravi", ((TextView) journey.findViewById(R.id.driver_name_value)).getText().toString());
        driverSays("endjourney", "distance", "1");
        // Once the journey has ended, a new splash goes home instead.
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextActivity(HomeActivity.class);
    }
}
