package com.melratro.smartriders.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Polyline;
import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;
import com.melratro.smartriders.services.DistanceService;
import com.melratro.smartriders.services.DriverNotificationTimeoutService;
import com.melratro.smartriders.services.LocationService;
import com.melratro.smartriders.services.UpdateDriverLocationService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.BackendServer;

/** The driver's ride: tracking, a request pushed in, accept or reject, start, end, receipt, history. */
public class DriverRideTest extends AppCase {

    private static final String RIDES = "http://rides.example/services/location.asmx/";
    private final List<ServiceController<?>> services = new ArrayList<>();
    private BackendServer.Account driver;
    private BackendServer.Account customer;
    private String searchId;
    private ActivityController<DriverMapJourneyActivity> requestScreen;

    @After
    public void stopServices() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    /** The next start of that service the app asked the system for. */
    private Intent started(Class<?> type) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Runs the service as the system would. */
    private <T extends android.app.Service> T run(Class<T> type) {
        ServiceController<T> service = Robolectric.buildService(type, started(type)).create().startCommand(0, 1);
        services.add(service);
        return service.get();
    }

    /** An available pick-up and drop car driver at Cubbon Park logs in; tracking runs. */
    private HomeActivity driverHome() throws Exception {
        at(12.9763, 77.5929);
        driver = driver("Ravi", "100010", 12.9763, 77.5929);
        HomeActivity home = logIn(driver);
        run(UpdateDriverLocationService.class);
        return home;
    }

    /** The customer's phone asks for a car from Cubbon Park to MG Road, paid in cash. */
    private void ask() throws Exception {
        if (customer == null) {
            customer = server.addAccount(100002, "Asha", "asha@example.com", "pass1234", "5550001111");
        }
        searchId = new JSONObject(post(RIDES + "sendriderequest", "userid", String.valueOf(customer.id()),
                "sourceaddress", "Cubbon Park, Bengaluru", "destinationaddress", "MG Road Metro Station, Bengaluru",
                "vehicletypeid", "100010", "customercurrentlatitude", "12.9765", "customercurrentlongitude", "77.5931",
                "bycash", "true")).getJSONObject("response").getJSONObject("data").getString("search_id");
    }

    /** A request reaches the logged-in driver: notification 9999 and the request screen. */
    private DriverMapJourneyActivity request() throws Exception {
        if (driver == null) {
            driverHome();
        }
        ask();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app,
                android.provider.Settings.System.DEFAULT_RINGTONE_URI), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent screen = nextActivity(DriverMapJourneyActivity.class);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9999));
        requestScreen = Robolectric.buildActivity(DriverMapJourneyActivity.class, screen).setup();
        return requestScreen.get();
    }

    private BackendServer.Ride ride() {
        return server.ride(searchId);
    }

    private DriverMapJourneyActivity accepted() throws Exception {
        DriverMapJourneyActivity screen = request();
        screen.acceptButton.performClick();
        assertNotNull(waitFor(() -> screen.callButton.getVisibility() == View.VISIBLE));
        return screen;
    }

    private DriverMapJourneyActivity started() throws Exception {
        DriverMapJourneyActivity screen = accepted();
        screen.startJourneyButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitFor(() -> screen.endJourneyButton.getVisibility() == View.VISIBLE));
        return screen;
    }

    private String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void driverHomeTracksThePosition() throws Exception {
        HomeActivity home = driverHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof com.melratro.smartriders.pickup.PassengerHomeFragment);
        at(12.9756, 77.6066);
        assertNotNull(waitFor(() -> driver.user.getDouble("longitude") == 77.6066));
    }

    @Test
    public void newRideRequest() throws Exception {
        DriverMapJourneyActivity screen = request();
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9999));
        assertEquals("User Name: Asha", text(screen, R.id.user_name_value));
        assertEquals("Pickup Address: Cubbon Park, Bengaluru", text(screen, R.id.pick_up_address_id));
        assertEquals(View.VISIBLE, screen.acceptButton.getVisibility());
        assertEquals(View.VISIBLE, screen.rejectButton.getVisibility());
        assertFalse(screen.startJourneyButton.isEnabled());
        assertTrue(((android.media.MediaPlayer) ReflectionHelpers.getStaticField(com.melratro.smartriders.d.AppUtils.class, "ringtonePlayer")).isPlaying());
    }

    @Test
    public void acceptShowsTheRouteToTheCustomer() throws Exception {
        DriverMapJourneyActivity screen = accepted();
        assertEquals(100014, ride().status);
        assertEquals(driver.id(), ride().driverId);
        assertEquals(View.GONE, screen.acceptButton.getVisibility());
        assertTrue(screen.startJourneyButton.isEnabled());
        assertEquals(100014, DriverRideRequestRecovery.getInstance(app).getStatus());
        Polyline route = waitFor(() -> ReflectionHelpers.getField(screen, "routeLine"));
        List<com.google.android.gms.maps.model.LatLng> points = ReflectionHelpers.getField(route, "points");
        assertEquals(12.9765, points.get(points.size() - 1).latitude, 1e-4);
    }

    @Test
    public void acceptAfterTheCustomerCancelledShowsTheError() throws Exception {
        DriverMapJourneyActivity screen = request();
        post(RIDES + "cancelriderequest", "searchid", searchId, "userid", String.valueOf(customer.id()));
        screen.acceptButton.performClick();
        assertNotNull(dialog("Server Error"));
        assertEquals(View.GONE, screen.callButton.getVisibility());
        assertEquals(0, DriverRideRequestRecovery.getInstance(app).getStatus());
    }

    @Test
    public void rejectAndTimeoutDismissTheRequest() throws Exception {
        driverHome();
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        int listening = shadowOf(gps).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).size();
        DriverMapJourneyActivity screen = request();
        screen.rejectButton.performClick();
        assertTrue(screen.isFinishing());
        requestScreen.destroy();
        assertEquals(listening, shadowOf(gps).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertNull(ReflectionHelpers.getStaticField(com.melratro.smartriders.d.AppUtils.class, "ringtonePlayer"));
        // Without a network the dismissal goes a little later.
        network(false);
        Robolectric.buildIntentService(DriverNotificationTimeoutService.class, started(DriverNotificationTimeoutService.class)).create().handleIntent();
        assertFalse(ride().offeredTo.isEmpty());
        network(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(waitFor(() -> ride().offeredTo.isEmpty()));

        DriverMapJourneyActivity again = request();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.ringtoneDelayMs));
        assertTrue(again.isFinishing());
        Robolectric.buildIntentService(DriverNotificationTimeoutService.class, started(DriverNotificationTimeoutService.class)).create().handleIntent();
        assertNotNull(waitFor(() -> ride().offeredTo.isEmpty()));
        assertEquals(100013, ride().status);
    }

    @Test
    public void startTheJourney() throws Exception {
        DriverMapJourneyActivity screen = started();
        assertEquals(100016, ride().status);
        assertEquals(100016, DriverRideRequestRecovery.getInstance(app).getStatus());
        assertEquals(View.GONE, screen.startJourneyButton.getVisibility());
        started(DistanceService.class);
    }

    @Test
    public void endTheJourneyAndCollectCash() throws Exception {
        DriverMapJourneyActivity screen = started();
        DistanceService distance = run(DistanceService.class);
        assertNotNull(waitFor(() -> distance.getSavedLocation().getLatitude() == 12.9763));
        at(12.9756, 77.6066);
        assertNotNull(waitFor(() -> DistanceService.getLastDistance(app) > 1));
        screen.endJourneyButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DriverReceiptActivity receipt = open(nextActivity(DriverReceiptActivity.class));
        assertEquals(100017, ride().status);
        double km = ride().receipt.getDouble("distance");
        assertEquals(1.48, km, 0.02);
        double total = server.fare("Pickanddrop", "100010", km, 0);
        assertEquals(total + " Rs", text(receipt, R.id.total_fare_tv));
        assertEquals(total + " Rs", text(receipt, R.id.cash_tv));
        receipt.findViewById(R.id.submit_journey_btn).performClick();
        assertNotNull(waitFor(() -> ride().cashCollected));
        assertEquals(String.valueOf(total), ride().cashCollected);
        android.support.v7.app.AlertDialog done = waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                ? (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitFor(receipt::isFinishing));
    }

    @Test
    public void locationServiceAddsUpTheDistance() throws Exception {
        at(12.9763, 77.5929);
        services.add(Robolectric.buildService(LocationService.class).create().startCommand(0, 1));
        android.content.SharedPreferences saved = app.getSharedPreferences("DISTANCE-CALCULATION-STORAGE", 0);
        assertNotNull(waitFor(() -> saved.getString("LAST_LATITUDE", "").equals("12.9763")));
        at(12.9756, 77.6066);
        assertNotNull(waitFor(() -> Double.parseDouble(saved.getString("LAST_KM", "0")) > 1000));
    }

    @Test
    public void callTheCustomerOrSupport() throws Exception {
        DriverMapJourneyActivity screen = accepted();
        screen.callButton.performClick();
        assertEquals("tel:5550001111", shadowOf(app).getNextStartedActivity().getDataString());
        screen.adminCallButton.performClick();
        assertEquals("tel:" + AppConstants.supportPhone, shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** The app starts again from the splash screen and reopens the ride it finds. */
    private DriverMapJourneyActivity restart(int status) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextActivity(DriverMapJourneyActivity.class);
        assertEquals(status, next.getIntExtra("DRIVER_RECOVERY_STATUS", 0));
        DriverMapJourneyActivity screen = open(next);
        assertEquals("User Name: Asha", text(screen, R.id.user_name_value));
        assertEquals(View.VISIBLE, screen.callButton.getVisibility());
        return screen;
    }

    @Test
    public void restartRecoversTheAcceptedAndTheStartedRide() throws Exception {
        accepted().finish();
        DriverMapJourneyActivity screen = restart(100014);
        assertTrue(screen.startJourneyButton.isEnabled());
        screen.startJourneyButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitFor(() -> ride().status == 100016));
        screen.finish();
        screen = restart(100016);
        assertEquals(View.VISIBLE, screen.endJourneyButton.getVisibility());
        assertEquals(View.GONE, screen.startJourneyButton.getVisibility());
    }

    @Test
    public void rideHistoryOfDriverAndCustomer() throws Exception {
        HomeActivity home = driverHome();
        ask();
        nextActivity(DriverMapJourneyActivity.class);
        for (String step : new String[] {"acceptjourneyrequest", "startjourney", "endjourney"}) {
            post("https://backend.example/services/location.asmx/" + step, "searchid", searchId,
                    "driverid", String.valueOf(driver.id()), "distance", "2.5");
        }
        String total = ride().receipt.getString("total_amount");

        RideHistoryListActivity list = myTrips(home);
        ListView rows = (ListView) list.findViewById(R.id.rideHistoryListView);
        assertNotNull(waitFor(() -> rows.getAdapter() != null));
        shadowOf(rows).performItemClick(0);
        DriverRideHistoryDetailsActivity details = open(nextActivity(DriverRideHistoryDetailsActivity.class));
        assertEquals("Customer name : Asha", text(details, R.id.driver_name_tv));
        assertEquals(total + " Rs", text(details, R.id.total_bill_tv));

        RideHistoryListActivity mine = myTrips(logIn(customer));
        ListView customerRows = (ListView) mine.findViewById(R.id.rideHistoryListView);
        assertNotNull(waitFor(() -> customerRows.getAdapter() != null));
        shadowOf(customerRows).performItemClick(0);
        CustomerRideHistoryDetailsActivity ride = open(nextActivity(CustomerRideHistoryDetailsActivity.class));
        assertEquals("Driver name : Ravi", text(ride, R.id.driver_name_tv));
        assertEquals(total + " Rs", text(ride, R.id.total_bill_tv));
    }

    private RideHistoryListActivity myTrips(HomeActivity home) throws Exception {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_my_trip, 0);
        return open(nextActivity(RideHistoryListActivity.class));
    }

    @Test
    public void distanceTraceShowsThePath() throws Exception {
        at(12.9763, 77.5929);
        ActivityController<DistanceTraceActivity> screen = Robolectric.buildActivity(DistanceTraceActivity.class).setup();
        DistanceTraceActivity trace = screen.get();
        assertNotNull(waitFor(() -> text(trace, R.id.display).contains("Distance(m): 0.0")));
        at(12.9756, 77.6066);
        assertNotNull(waitFor(() -> text(trace, R.id.display).contains("Distance(km): 1.48")));
        List<?> path = ReflectionHelpers.getField(trace.map, "polylines");
        assertTrue(path.size() >= 2);
        // Once closed, the screen polls no more.
        screen.destroy();
        int drawn = path.size();
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(drawn, path.size());
    }
}
