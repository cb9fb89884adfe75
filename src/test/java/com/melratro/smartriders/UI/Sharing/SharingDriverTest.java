/*
 * Drives the driver side of sharing. The driver logs in and goes live from MG_ROAD to AIRPORT. The
 * customer's ride request is then posted to the backend server as the customer's phone would send
 * it, which opens the driver's request screen. Tests follow a request through accept, call,
 * pick-up, reject, timeout and drop with receipt, and check that going offline stops tracking and
 * the GPS request. They also restart the app from SplashActivity to see an accepted ride restored;
 * every test holds exactly one ride, which ride() reads from the server.
 */
package com.melratro.smartriders.UI.Sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.AutoCompleteAddress;
import com.melratro.smartriders.UI.DriverReceiptActivity;
import com.melratro.smartriders.UI.HomeActivity;
import com.melratro.smartriders.UI.SplashActivity;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;
import com.melratro.smartriders.services.DriverNotificationTimeoutService;
import com.melratro.smartriders.services.UpdateDriverLocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stub.BackendServer;

/** The sharing driver: going live, requests, pick-up and drop, going offline, recovery. */
public class SharingDriverTest extends SharingCase {

    /** Logs the driver in and goes live from MG Road to the airport with three seats. */
    private SharingDriverFragment goLive() throws Exception {
        HomeActivity home = logIn(driver);
        // After a driver logs in, R.id.frame of the home screen holds the sharing driver fragment.
        SharingDriverFragment fragment = (SharingDriverFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(MG_ROAD, waitFor(() -> fragment.startLocationView.getText().length() > 4 ? fragment.startLocationView.getText().toString() : null));
        fragment.destinationView.performClick();
        Intent pick = nextActivity(AutoCompleteAddress.class);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SelectAddress", AIRPORT)
                .putExtra("lat", server.places.get(AIRPORT)[0]).putExtra("lng", server.places.get(AIRPORT)[1]));
        // Position 2 asks for three seats.
        fragment.seatsSpinner.setSelection(2);
        home.findViewById(R.id.btn_Go_Live).performClick();
        // Go Live asks first. Confirming sends the request, and the result comes back as the "You
        // are live now" dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(dialog("You are live now"));
        return fragment;
    }

    @Test
    public void goLiveDrawsTheRoute() throws Exception {
        SharingDriverFragment fragment = goLive();
        // The route is drawn only after going live completes, so routeLine is waited for rather
        // than read.
        assertNotNull(waitFor(() -> fragment.routeLine));
        assertEquals("You are live now", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The server's copy of the driver now says available, and the Go Off button has replaced
        // Go Live.
        assertTrue(driver.user.getJSONObject("driver").getBoolean("available_status"));
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.btn_Go_Off).getVisibility());
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.btn_Go_Live).getVisibility());
    }

    /** The customer's phone asks for two seats from MG Road to the airport; the driver's request screen opens. */
    private SharingDriverNotificationActivity request() throws Exception {
        // Sent with the customer near MG_ROAD and the same vehicle and service types as the live
        // driver, for two seats.
        post("https://rides.example/services/sharing.asmx/confirmsharingriderequest", "userid", String.valueOf(customer.id()),
                "sourceaddress", MG_ROAD, "destinationaddress", AIRPORT, "vehicletypeid", "100010", "servicetypeid", "100008",
                "customercurrentlatitude", "12.9757", "customercurrentlongitude", "77.6067", "noofseats", "2");
        SharingDriverNotificationActivity screen = open(nextActivity(SharingDriverNotificationActivity.class));
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.customerName)).getText().toString());
        assertEquals(AIRPORT, ((TextView) screen.findViewById(R.id.destinationAddress)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.seatCountTv)).getText().toString());
        return screen;
    }

    @Test
    public void aRebuiltHomeOpensARequestOnceAndFreesTheGpsWhenClosed() throws Exception {
        SharingDriverFragment fragment = goLive();
        // Detaching and reattaching rebuilds the fragment's view on a live home screen. A request
        // must then open one request screen, not one per build.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        request();
        // request() took the one started activity; nothing else is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A 20 s GPS request is held while live and released when the home screen is closed.
        assertTrue(gpsIntervals().contains(20000L));
        close(fragment.getActivity());
        assertFalse(gpsIntervals().contains(20000L));
    }

    @Test
    public void requestWithoutAFix() throws Exception {
        goLive();
        // The fix is lost after going live; the request screen must still open.
        noFix();
        request();
    }

    @Test
    public void withoutAMap() throws Exception {
        GooglePlayServicesUtil.status = ConnectionResult.SERVICE_MISSING;
        SharingDriverFragment fragment = goLive();
        assertEquals("You are live now", dialogText());
        // The current-location button is pressed with no map; the request screen that follows
        // still gets a position in currentLatLng.
        fragment.rootView.findViewById(R.id.currentLocationBtn).performClick();
        SharingDriverNotificationActivity screen = request();
        assertNotNull(waitFor(() -> screen.currentLatLng));
    }

    private BackendServer.Ride ride() {
        // Returns the first ride the server holds; each test makes only one, so this is the ride
        // under test.
        return server.rides.values().iterator().next();
    }

    @Test
    public void acceptCallAndPickUp() throws Exception {
        goLive();
        SharingDriverNotificationActivity screen = request();
        // Accepting gives the ride to this driver with status 100014, and Pick-up replaces Accept.
        screen.acceptButton.performClick();
        assertNotNull(waitFor(() -> screen.pickupButton.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.acceptButton.getVisibility());
        assertEquals(100014, ride().status);
        assertEquals(driver.id(), ride().driverId);
        screen.callButton.performClick();
        // Call opens a tel: intent with the customer's number; Call admin uses
        // AppConstants.supportPhone.
        assertEquals("tel:5550001111", shadowOf(app).getNextStartedActivity().getDataString());
        screen.callAdminButton.performClick();
        assertEquals("tel:" + AppConstants.supportPhone, shadowOf(app).getNextStartedActivity().getDataString());
        screen.pickupButton.performClick();
        assertNotNull(waitFor(screen::isFinishing));
        // Pick-up closes the screen and moves the ride to 100016.
        assertEquals(100016, ride().status);
    }

    @Test
    public void rejectDismissesTheRequest() throws Exception {
        goLive();
        SharingDriverNotificationActivity screen = request();
        // The request joins the picked-customer list as soon as its screen opens, and rejecting
        // removes it.
        assertEquals(1, SharingPickupCustomerList.getInstance(app).getPickedCustomerCount());
        screen.rejectButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, SharingPickupCustomerList.getInstance(app).getPickedCustomerCount());
        // Reject hands off to DriverNotificationTimeoutService with ACTION 100015. Run by hand
        // from that intent, it leaves the server offering the ride to no one.
        Intent dismissal = startedService(DriverNotificationTimeoutService.class);
        assertEquals(100015, dismissal.getIntExtra("ACTION", 0));
        Robolectric.buildService(DriverNotificationTimeoutService.class, dismissal).create().startCommand(0, 1);
        assertNotNull(waitFor(() -> ride().offeredTo.isEmpty()));
    }

    @Test
    public void unansweredRequestCloses() throws Exception {
        goLive();
        SharingDriverNotificationActivity screen = request();
        // One second short of AppConstants.ringtoneDelayMs the screen is still open. The last
        // second closes it, empties the picked list and leaves the server's status at 100013.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.ringtoneDelayMs - 1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(0, SharingPickupCustomerList.getInstance(app).getPickedCustomerCount());
        assertEquals(100013, ride().status);
    }

    /** A request accepted and the customer picked up; the driver's home screen comes back. */
    private void pickUp(SharingDriverFragment fragment) throws Exception {
        SharingDriverNotificationActivity screen = request();
        screen.acceptButton.performClick();
        assertNotNull(waitFor(() -> screen.pickupButton.getVisibility() == View.VISIBLE));
        screen.pickupButton.performClick();
        assertNotNull(waitFor(screen::isFinishing));
        back(fragment);
    }

    /** The driver's home screen comes back to the front. */
    private void back(SharingDriverFragment fragment) {
        // Pause then resume makes the home screen run its resume work again. Idling the main
        // looper lets whatever that work posts finish before the test checks.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(fragment.getActivity());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(fragment.getActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String dialogText() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void dropShowsTheReceiptThenGoesOffline() throws Exception {
        SharingDriverFragment fragment = goLive();
        pickUp(fragment);
        fragment.rootView.findViewById(R.id.btn_Go_Off).performClick();
        // Going offline is refused while a picked customer is still on board.
        assertEquals("You can not Go Off until you drop all the picked customers", dialogText());
        // The list's rows exist only after Robolectric's ListView shadow populates them; row 0 is
        // the picked customer.
        shadowOf(fragment.customerList).populateItems();
        View row = fragment.customerList.getChildAt(0);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.customerName)).getText().toString());
        row.findViewById(R.id.dropCustBtn).performClick();
        DriverReceiptActivity receipt = open(nextActivity(DriverReceiptActivity.class));
        assertEquals(100017, ride().status);
        // The receipt total is the server's total_amount as a double's text followed by " Rs",
        // e.g. 250.0 Rs.
        assertEquals(ride().receipt.getDouble("total_amount") + " Rs",
                ((TextView) receipt.findViewById(R.id.total_fare_tv)).getText().toString());
        assertEquals(AIRPORT, ((TextView) receipt.findViewById(R.id.drop_address_tv)).getText().toString());
        // Returning home after the last drop ends with the driver offline, although Go Off is not
        // pressed again.
        back(fragment);
        assertEquals("You are offline now", waitFor(this::dialogText));
        assertFalse(driver.user.getJSONObject("driver").getBoolean("available_status"));
    }

    @Test
    public void goOfflineStopsTracking() throws Exception {
        SharingDriverFragment fragment = goLive();
        // The live driver's location service is built from the intent that going live started.
        ServiceController<UpdateDriverLocationService> service = Robolectric.buildService(UpdateDriverLocationService.class,
                startedService(UpdateDriverLocationService.class)).create().startCommand(0, 1);
        fragment.rootView.findViewById(R.id.btn_Go_Off).performClick();
        // The latest dialog reads "You are live now" until going offline finishes, so the wait
        // skips that text.
        assertEquals("You are offline now", waitFor(() -> "You are live now".equals(dialogText()) ? null : dialogText()));
        assertFalse(driver.user.getJSONObject("driver").getBoolean("available_status"));
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.btn_Go_Live).getVisibility());
        // Going offline asks for the location service to stop.
        assertEquals(UpdateDriverLocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void recoveryAtStart() throws Exception {
        goLive();
        SharingDriverNotificationActivity request = request();
        request.acceptButton.performClick();
        assertNotNull(waitFor(() -> request.pickupButton.getVisibility() == View.VISIBLE));
        // A fresh SplashActivity stands for the app starting again while an accepted ride waits
        // for pick-up.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent reopened = nextActivity(SharingDriverNotificationActivity.class);
        // The restored request screen opens in MODE_CANCELLED_JOURNEY with Accept hidden, and
        // pick-up still works from it.
        assertEquals(SharingDriverNotificationActivity.MODE_CANCELLED_JOURNEY, reopened.getIntExtra("DISPLAY_MODE", 0));
        SharingDriverNotificationActivity screen = open(reopened);
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.customerName)).getText().toString());
        assertEquals(View.GONE, screen.acceptButton.getVisibility());
        screen.pickupButton.performClick();
        nextActivity(HomeActivity.class);
        assertEquals(100016, ride().status);
        // Started once more after the pick-up, the app goes straight home, and the picked-customer
        // list is empty.
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextActivity(HomeActivity.class);
        assertEquals(0, SharingPickupCustomerList.getInstance(app).getPickedCustomerCount());
    }

    @Test
    public void usersListScreen() throws Exception {
        SharingUsersListScreen screen = open(new Intent(app, SharingUsersListScreen.class));
        assertEquals("Sharing - Users List", screen.getSupportActionBar().getTitle().toString());
        // The action bar's up button finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
