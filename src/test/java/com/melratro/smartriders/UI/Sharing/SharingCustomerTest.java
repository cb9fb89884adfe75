/*
 * Drives the customer side of sharing through real screens against the backend server. Drivers go
 * live by posting as their phones would; the customer logs in, opens Sharing from home and picks
 * AIRPORT as destination. Each test then checks one path: which drivers the map shows for a start,
 * seat count and destination; estimate, cash booking and cancel; booking a driver picked on the
 * map; and the journey screen opening once a driver accepts. The location-update service is built
 * by hand from the intent the app started, and is destroyed after each test.
 */
package com.melratro.smartriders.UI.Sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.Marker;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.AutoCompleteAddress;
import com.melratro.smartriders.UI.DriverInfoWindowActivity;
import com.melratro.smartriders.UI.HomeActivity;
import com.melratro.smartriders.UI.UserHomeInitActivity;
import com.melratro.smartriders.UI.UserMapJourneyActivity;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;
import com.melratro.smartriders.services.Sharing.UpdateSharingCustomerLocationService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stub.BackendServer;

/** The customer's shared ride: sharing drivers on the map, search and cancel, a driver picked, the ride accepted. */
public class SharingCustomerTest extends SharingCase {

    /**
     * Set only by checkDrivers; it stays null when a test never searched, which stopService allows
     * for.
     */
    private ServiceController<UpdateSharingCustomerLocationService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The driver's phone goes live with its seats, from where it is to the airport. */
    private void live(BackendServer.Account driver, double lat, double lng, int seats) throws Exception {
        double[] airport = server.places.get(AIRPORT);
        // Posts the same form a driver's phone sends to go live. Every driver here heads to
        // AIRPORT and carries the same type ids as the driver account made in SharingCase.
        post("http://carpool.example/services/sharing.asmx/GoliveDriver", "userid", String.valueOf(driver.id()),
                "sourcelatitude", String.valueOf(lat), "sourcelongitude", String.valueOf(lng),
                "destinationlatitude", String.valueOf(airport[0]), "destinationlongitude", String.valueOf(airport[1]),
                "sourceaddress", "Near " + lat, "destinationaddress", AIRPORT, "noofseats", String.valueOf(seats),
                "vehicletype", "100010", "servicetype", "100008", "devicetype", "Android");
    }

    /** The customer opens Sharing. */
    private UserSharingFragment sharingScreen() throws Exception {
        HomeActivity home = logIn(customer);
        waitFor(() -> home.findViewById(R.id.sharing_btn) != null);
        home.findViewById(R.id.sharing_btn).performClick();
        // Clicking the Sharing button starts UserHomeInitActivity, whose R.id.frame holds the
        // sharing fragment.
        UserHomeInitActivity screen = open(nextActivity(UserHomeInitActivity.class));
        return (UserSharingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The customer opens Sharing and asks for two seats to the airport. */
    private UserSharingFragment sharing() throws Exception {
        UserSharingFragment fragment = sharingScreen();
        UserHomeInitActivity screen = (UserHomeInitActivity) fragment.getActivity();
        // The start field fills in later, from the phone's MG_ROAD position via DeviceGeocoder;
        // the length check keeps waitFor polling until then.
        assertEquals(MG_ROAD, waitFor(() -> fragment.startLocationView.getText().length() > 4 ? fragment.startLocationView.getText().toString() : null));
        fragment.destinationLocationView.performClick();
        // Answers the address picker that the destination click opened, as the picker would: the
        // AIRPORT name plus its coordinates.
        shadowOf(screen).receiveResult(nextActivity(AutoCompleteAddress.class), Activity.RESULT_OK, new Intent()
                .putExtra("SelectAddress", AIRPORT).putExtra("lat", server.places.get(AIRPORT)[0]).putExtra("lng", server.places.get(AIRPORT)[1]));
        // Spinner position 1 is two seats, the count the estimate dialog later shows.
        fragment.seatsSpinner.setSelection(1);
        return fragment;
    }

    /** Check drivers: the sharing location service runs. */
    private void checkDrivers(UserSharingFragment fragment) {
        fragment.checkDriversButton.performClick();
        // The button only asks for the service to start. Robolectric does not run it, so it is
        // built from that intent and sent one start command.
        service = Robolectric.buildService(UpdateSharingCustomerLocationService.class,
                startedService(UpdateSharingCustomerLocationService.class)).create().startCommand(0, 1);
    }

    private static String titles(UserSharingFragment fragment) {
        List<String> names = new ArrayList<>();
        // Gives the names as List.toString prints them, e.g. one driver's name in brackets, or []
        // once no marker is left.
        for (Marker marker : fragment.markerDrivers.keySet()) {
            names.add(marker.getTitle());
        }
        return names.toString();
    }

    @Test
    public void seeSharingDrivers() throws Exception {
        // One driver near MG_ROAD and a second one, with the same driver details, far from it;
        // both offer two seats.
        live(driver, 12.9760, 77.6070, 2);
        BackendServer.Account far = server.addAccount(100003, "Far", "far@drivers.example", "secret", "5550003333");
        far.user.put("driver", driver.user.getJSONObject("driver"));
        live(far, 13.1986, 77.7066, 2);
        UserSharingFragment fragment = sharing();
        checkDrivers(fragment);
        // From the MG_ROAD start only the nearby driver is shown; markerDrivers is null until the
        // first search result arrives.
        assertEquals("[Dev]", waitFor(() -> fragment.markerDrivers == null ? null : titles(fragment)));
        fragment.startLocationView.performClick();
        // Moving the start to AIRPORT reruns the search without another click, and the far driver
        // replaces the near one.
        shadowOf(fragment.getActivity()).receiveResult(nextActivity(AutoCompleteAddress.class), Activity.RESULT_OK, new Intent()
                .putExtra("SelectAddress", AIRPORT).putExtra("lat", server.places.get(AIRPORT)[0]).putExtra("lng", server.places.get(AIRPORT)[1]));
        assertEquals("[Far]", waitFor(() -> titles(fragment).equals("[Far]") ? "[Far]" : null));
        // Position 2 asks for three seats, more than either driver offers, so the map empties.
        fragment.seatsSpinner.setSelection(2);
        fragment.checkDriversButton.performClick();
        assertEquals("[]", waitFor(() -> titles(fragment).equals("[]") ? "[]" : null));
        fragment.seatsSpinner.setSelection(1);
        // A typed destination that the geocoder cannot match still lets the search run and show
        // the far driver again.
        fragment.destinationLocationView.setText("Nowhere Lane");
        fragment.checkDriversButton.performClick();
        assertEquals("[Far]", waitFor(() -> titles(fragment).equals("[Far]") ? "[Far]" : null));
        // The screen's 500 ms GPS request exists while the screen is open and is gone once it is
        // closed.
        assertTrue(gpsIntervals().contains(500L));
        close(fragment.getActivity());
        assertFalse(gpsIntervals().contains(500L));
    }

    @Test
    public void openWithoutAFix() throws Exception {
        noFix();
        // With no position to reverse-geocode, the screen still opens and the start field stays
        // empty.
        assertEquals("", sharingScreen().startLocationView.getText().toString());
    }

    @Test
    public void withoutAMap() throws Exception {
        // Play Services is reported missing, so no map is drawn. The search must still load
        // vehicles into DataHelper, and idling the main looper runs the work queued without a map.
        GooglePlayServicesUtil.status = ConnectionResult.SERVICE_MISSING;
        live(driver, 12.9760, 77.6070, 2);
        checkDrivers(sharing());
        assertNotNull(waitFor(() -> DataHelper.getInstance(app).getAvailableVehicles()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fare dialog's text in the view of that id. */
    private static String fare(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void searchPayByCashThenCancel() throws Exception {
        live(driver, 12.9760, 77.6070, 2);
        UserSharingFragment fragment = sharing();
        fragment.submitButton.performClick();
        // Accepts the first confirmation. The estimate dialog comes up later, so it is picked out
        // as the newest alert that has a seats field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog estimate = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvSeats) != null
                ? ShadowAlertDialog.getLatestAlertDialog() : null);
        double[] from = server.places.get(MG_ROAD), to = server.places.get(AIRPORT);
        double km = BackendServer.km(from[0], from[1], to[0], to[1]);
        // Distance is the server's km between the two places shown to one decimal, e.g. 37.46
        // would read 37.5 km.
        assertEquals(String.format("%.1f km", km), fare(estimate, R.id.tvDistance));
        assertEquals("2", fare(estimate, R.id.tvSeats));
        // The total is the server's per-seat sharing fare for that distance, times the two seats.
        assertEquals(String.valueOf(2 * server.fare("sharing", "100010", km, 0)), fare(estimate, R.id.tvTotalAmount));
        assertEquals("0.0", fare(estimate, R.id.tvWalletBalance));
        // An empty wallet hides Continue and offers Recharge, so cash is the way to book.
        assertEquals(View.GONE, estimate.findViewById(R.id.btnContinueRide).getVisibility());
        assertEquals(View.VISIBLE, estimate.findViewById(R.id.btnRechargeRide).getVisibility());
        estimate.findViewById(R.id.btnCashRide).performClick();
        assertNotNull(waitFor(() -> fragment.timerOverlay.getVisibility() == View.VISIBLE));
        BackendServer.Ride ride = server.ride(fragment.searchId);
        // The server's ride behind the screen's searchId was offered to the live driver, with the
        // seats asked for.
        assertTrue(ride.offeredTo.contains(driver.id()));
        assertEquals(2, ride.seats);
        fragment.timerOverlay.findViewById(R.id.cancel_trip_request_btn).performClick();
        assertEquals("Request Canceled", waitFor(() -> {
            SweetAlertDialog shown = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            return shown.getTitleText().startsWith("Request") ? shown.getTitleText() : null;
        }));
        // After cancelling, the server's ride status is 100015 and the waiting overlay is hidden.
        assertEquals(100015, ride.status);
        assertEquals(View.GONE, fragment.timerOverlay.getVisibility());
    }

    @Test
    public void pickADriverAndBook() throws Exception {
        live(driver, 12.9760, 77.6070, 2);
        // A credited wallet makes the estimate offer Continue, which is used below.
        server.walletEntry(customer, 1000, "credit", "Recharge");
        UserSharingFragment fragment = sharing();
        checkDrivers(fragment);
        assertEquals("[Dev]", waitFor(() -> fragment.markerDrivers == null ? null : titles(fragment)));
        ViewGroup map = (ViewGroup) fragment.getActivity().getFragmentManager().findFragmentById(R.id.map).getView();
        // The map's first child stands for the driver's marker; clicking it adds the info window
        // as the map's last child.
        map.getChildAt(0).performClick();
        View window = map.getChildAt(map.getChildCount() - 1);
        assertEquals("Dev", ((TextView) window.findViewById(R.id.title)).getText().toString());
        window.performClick();
        Intent chosen = nextActivity(DriverInfoWindowActivity.class);
        // The info screen is told the customer's destination, AIRPORT.
        assertEquals(AIRPORT, chosen.getStringExtra("DESTINATION_LOCATION"));
        DriverInfoWindowActivity info = open(chosen);
        info.findViewById(R.id.bookDriverBtn).performClick();
        AlertDialog estimate = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1000.0", fare(estimate, R.id.tvWalletBalance));
        estimate.findViewById(R.id.btnContinueRide).performClick();
        // The confirmation after Continue is a support-library AlertDialog, so the test waits
        // until the latest dialog is of that type.
        android.support.v7.app.AlertDialog sent = waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                ? (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(waitFor(info::isFinishing));
        assertNotNull(waitFor(() -> fragment.timerOverlay.getVisibility() == View.VISIBLE));
        BackendServer.Ride ride = server.ride(fragment.searchId);
        // Booking a chosen driver offers the ride to that driver alone, with status 100013 while
        // it is unanswered.
        assertEquals("[" + driver.id() + "]", ride.offeredTo.toString());
        assertEquals(100013, ride.status);
        // Sixty-one seconds of main-looper time lets the request's wait run out with no answer:
        // the overlay closes and the not-accepted message shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, fragment.timerOverlay.getVisibility());
        assertEquals(fragment.getString(R.string.driver_not_accepted_request_msg),
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void rideAcceptedOpensTheJourney() throws Exception {
        live(driver, 12.9760, 77.6070, 2);
        server.walletEntry(customer, 1000, "credit", "Recharge");
        UserSharingFragment fragment = sharing();
        fragment.submitButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With money in the wallet, Continue books straight from the estimate dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().<View>findViewById(R.id.btnContinueRide)).performClick();
        assertNotNull(waitFor(() -> fragment.timerOverlay.getVisibility() == View.VISIBLE));
        BackendServer.Ride ride = server.ride(fragment.searchId);
        // Accepts as the driver's phone would, citing the search and the server's requestSearchId
        // for it. The app reacts without any further step from the test.
        post("https://carpool.example/services/sharing.asmx/acceptsharingjourneyrequest", "searchid", fragment.searchId,
                "customerid", String.valueOf(customer.id()), "driverid", String.valueOf(driver.id()), "requestsearchid", ride.requestSearchId);
        Intent journey = nextActivity(UserMapJourneyActivity.class);
        assertEquals(View.GONE, fragment.timerOverlay.getVisibility());
        // The journey screen opens in accepted mode with the driver's details, and their
        // requestSearchId must match the server's.
        assertEquals(UserMapJourneyActivity.RIDE_ACCEPTED_DISPLAY_MODE, journey.getIntExtra("DISPLAY_MODE", 0));
        DriverAcceptedRideNotificationData accepted = (DriverAcceptedRideNotificationData) journey.getSerializableExtra("DRIVER_NOTIFICATION_DETAILS");
        assertEquals("Dev", accepted.getDriverName());
        assertEquals(ride.requestSearchId, accepted.getRequestSearchId());
        open(journey);
    }
}
