/*
 * Drives a customer's pick-up and drop ride from the home screen: choosing the service, seeing
 * nearby drivers by vehicle tab, picking addresses, searching with or without wallet money, timing
 * out, picking a driver from the map and booking, plus the drawer's rate card, share, about and
 * invite items. pickup logs a customer in at a fixed position, opens the pick-up screen, starts
 * the customer-location service it requested and returns the PickupFragment held in R.id.frame.
 * Every service the tests start is added to a list, and the after-hook destroys them all. search
 * fills both addresses and confirms, and pickDriver opens a driver's details through the map
 * marker's info window.
 */
package com.melratro.smartriders.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.graphics.drawable.BitmapDrawable;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.AboutActivity;
import com.melratro.smartriders.UI.AutoCompleteAddress;
import com.melratro.smartriders.UI.DriverInfoWindowActivity;
import com.melratro.smartriders.UI.FareQuoteActivity;
import com.melratro.smartriders.UI.HomeActivity;
import com.melratro.smartriders.UI.RateCardActivity;
import com.melratro.smartriders.UI.UserHomeInitActivity;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.services.CustomerTimeoutService;
import com.melratro.smartriders.services.UpdateCustomerLocationService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stub.BackendServer;

/** The customer's pick-up and drop ride, from the home screen to the receipt. */
public class PickupRideTest extends AppCase {

    /**
     * Holds each started service controller so that stopServices can destroy them after every
     * test, passed or failed.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void stopServices() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    /** Logs in a customer at MG Road and chooses Pick-up & Drop; the location service runs. */
    private PickupFragment pickup() throws Exception {
        // Sets the device position to MG Road; the drivers the tests create are placed relative to
        // it.
        at(12.9756, 77.6066);
        HomeActivity home = logIn(server.addAccount(100002, "Asha", "asha@example.com", "pass1234", "5550001111"));
        waitFor(() -> home.findViewById(R.id.pickup_drop_btn) != null);
        home.findViewById(R.id.pickup_drop_btn).performClick();
        UserHomeInitActivity screen = open(nextActivity(UserHomeInitActivity.class));
        // The pick-up screen must first start UpdateCustomerLocationService, and the test runs
        // that service itself so location updates reach the backend.
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(UpdateCustomerLocationService.class.getName(), tracking.getComponent().getClassName());
        services.add(Robolectric.buildService(UpdateCustomerLocationService.class, tracking).create().startCommand(0, 1));
        return (PickupFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private String titles(PickupFragment fragment) {
        List<String> names = new ArrayList<>();
        // Sorting the titles makes the result independent of the map's marker order, so it can be
        // compared as one string.
        for (com.google.android.gms.maps.model.Marker marker : fragment.driverByMarker.keySet()) {
            names.add(marker.getTitle());
        }
        java.util.Collections.sort(names);
        return names.toString();
    }

    @Test
    public void chooseService() throws Exception {
        HomeActivity home = logIn(server.addAccount(100002, "Asha", "asha@example.com", "pass1234", "5550001111"));
        // The slider is found only after home has built it, so the test polls for it.
        SliderLayout slider = waitFor(() -> (SliderLayout) home.findViewById(R.id.slider));
        // getRealCount gives the 4 distinct slides, not the padded count the infinite adapter
        // reports.
        assertEquals(4, ((InfinitePagerAdapter) ((ViewPagerEx) slider.findViewById(
                com.daimajia.slider.library.R.id.daimajia_slider_viewpager)).getAdapter()).getRealCount());
        // A slide image counts as loaded once its drawable is a BitmapDrawable.
        assertNotNull(waitFor(() -> ((ImageView) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image))
                .getDrawable() instanceof BitmapDrawable));
        home.findViewById(R.id.intercity_btn).performClick();
        // Intercity is not offered; it only raises a coming-soon dialog.
        assertEquals("Coming Soon !!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        home.findViewById(R.id.pickup_drop_btn).performClick();
        Intent next = nextActivity(UserHomeInitActivity.class);
        // Pick-up and drop opens UserHomeInitActivity with SERVICE_TYPE 100007.
        assertEquals(100007, next.getIntExtra("SERVICE_TYPE", 0));
        ActivityController<UserHomeInitActivity> screen = Robolectric.buildActivity(UserHomeInitActivity.class, next).setup();
        PickupFragment fragment = (PickupFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.frame);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The fragment registers itself as a GPS listener and must unregister when its activity is
        // destroyed.
        assertTrue(gps.getRequestLocationUpdateListeners().contains(fragment));
        screen.destroy();
        assertFalse(gps.getRequestLocationUpdateListeners().contains(fragment));
    }

    @Test
    public void seeDriversNearYou() throws Exception {
        driver("Ravi", "100010", 12.9760, 77.6070);
        driver("Kiran", "100011", 12.9750, 77.6050);
        // This driver is about 25 km north of the customer, so it must never appear, whatever the
        // tab.
        driver("Far", "100010", 13.1986, 77.7066);
        PickupFragment fragment = pickup();
        assertNotNull(waitFor(() -> fragment.driverByMarker != null && !fragment.driverByMarker.isEmpty()));
        // The default tab lists only the nearby vehicle-type 100010 driver.
        assertEquals("[Ravi]", titles(fragment));
        fragment.bikeTab.performClick();
        // The bike tab shows the vehicle-type 100011 driver, and the car tab goes back to the
        // 100010 one.
        assertEquals("[Kiran]", titles(fragment));
        fragment.carTab.performClick();
        assertEquals("[Ravi]", titles(fragment));
    }

    @Test
    public void pickupWithoutAMap() throws Exception {
        // Reports Play services as missing, so the screen has no map.
        GooglePlayServicesUtil.status = ConnectionResult.SERVICE_MISSING;
        driver("Ravi", "100010", 12.9760, 77.6070);
        pickup();
        // Available vehicles still reach DataHelper without a map.
        assertNotNull(waitFor(() -> DataHelper.getInstance(app).getAvailableVehicles()));
    }

    @Test
    public void pickTheAddresses() throws Exception {
        PickupFragment fragment = pickup();
        fragment.startLocationView.performClick();
        Intent asked = nextActivity(AutoCompleteAddress.class);
        AutoCompleteAddress search = open(asked);
        ((EditText) search.findViewById(R.id.search_view)).setText("koraman");
        ListView list = (ListView) search.findViewById(R.id.lv_atv_places);
        // The query "koraman" must give exactly one suggestion.
        assertNotNull(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        assertNotNull(waitFor(() -> search.isFinishing()));
        // The search screen's result is delivered to the fragment's activity by hand, with the
        // code and intent that search set.
        shadowOf(fragment.getActivity()).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Koramangala 5th Block, Bengaluru", fragment.startLocationView.getText().toString());
        BackendServer.Account customer = server.accountByEmail("asha@example.com");
        // The chosen start place's latitude, 12.9352, reaches the customer's record on the
        // backend.
        assertNotNull(waitFor(() -> customer.user.optDouble("latitude") == 12.9352));
    }

    /** Fills both addresses and confirms the search. */
    private void search(PickupFragment fragment) throws Exception {
        fragment.startLocationView.setText("MG Road Metro Station, Bengaluru");
        fragment.destinationLocationView.setText("Cubbon Park, Bengaluru");
        fragment.submitButton.performClick();
        // The newest alert is the search confirmation, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void searchWithTooLittleInTheWalletPaysCashAndCancels() throws Exception {
        BackendServer.Account ravi = driver("Ravi", "100010", 12.9760, 77.6070);
        PickupFragment fragment = pickup();
        search(fragment);
        // Returns the dialog only once one titled "Important" is showing, since other alerts may
        // show first.
        AlertDialog important = waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "Important".equals(shadowOf(d).getTitle().toString()) ? d : null;
        });
        assertNotNull(important);
        // No ride exists while the dialog waits for an answer.
        assertTrue(server.rides.isEmpty());
        // The negative answer goes on with cash: the ride is created with byCash and offered only
        // to the nearby driver.
        important.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(waitFor(() -> fragment.timerOverlay.getVisibility() == View.VISIBLE));
        BackendServer.Ride ride = server.rides.values().iterator().next();
        assertTrue(ride.byCash);
        assertEquals("[" + ravi.id() + "]", ride.offeredTo.toString());
        // The fragment keeps the ride's search id, which the cancel button then uses.
        assertEquals(String.valueOf(ride.searchId), fragment.searchId);
        fragment.cancelTripButton.performClick();
        assertNotNull(dialog("Request Canceled"));
        // Cancelling sets the ride's status to 100015 and hides the timer overlay.
        assertEquals(100015, ride.status);
        assertEquals(View.GONE, fragment.timerOverlay.getVisibility());
    }

    @Test
    public void searchThatNoDriverTakesTimesOut() throws Exception {
        PickupFragment fragment = pickup();
        // The 500 credit means the search starts without the cash question, so byCash is false.
        server.walletEntry(server.accountByEmail("asha@example.com"), 500, "credit", "Recharge");
        search(fragment);
        assertNotNull(waitFor(() -> fragment.timerOverlay.getVisibility() == View.VISIBLE));
        BackendServer.Ride ride = server.rides.values().iterator().next();
        assertEquals(false, ride.byCash);
        // 62 seconds of main-looper time lets the search timer run out in this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(View.GONE, fragment.timerOverlay.getVisibility());
        SweetAlertDialog oops = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(fragment.getString(R.string.no_drivers_available_msg), oops.getContentText());
        Intent timeout = shadowOf(app).getNextStartedService();
        // The timeout service gets the ride's search id as a string.
        assertEquals(String.valueOf(ride.searchId), timeout.getStringExtra("SEARCH_ID"));
        // Without a network the service tries again a little later.
        network(false);
        Robolectric.buildIntentService(CustomerTimeoutService.class, timeout).create().handleIntent();
        // With no network the service leaves the ride at status 100013.
        assertEquals(100013, ride.status);
        network(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once the network is back and 5 seconds pass, the retry moves the ride to 100015.
        assertNotNull(waitFor(() -> ride.status == 100015));
    }

    /** Taps the driver's marker, then its info window, and opens the driver's details. */
    private DriverInfoWindowActivity pickDriver(PickupFragment fragment) throws Exception {
        assertNotNull(waitFor(() -> fragment.driverByMarker != null && !fragment.driverByMarker.isEmpty()));
        // The addresses are set before the driver is picked, so the quote and booking screens have
        // a start and a destination.
        fragment.startLocationView.setText("MG Road Metro Station, Bengaluru");
        fragment.destinationLocationView.setText("Cubbon Park, Bengaluru");
        fragment.driverByMarker.keySet().iterator().next().showInfoWindow();
        ViewGroup map = (ViewGroup) fragment.getActivity().getFragmentManager().findFragmentById(R.id.map).getView();
        // The open window shows the vehicle's photo once it has loaded.
        assertNotNull(waitFor(() -> {
            // The badge counts as the vehicle photo once its bitmap is wider than tall.
            android.graphics.Bitmap badge = ((BitmapDrawable) ((ImageView) map.findViewById(R.id.badge)).getDrawable()).getBitmap();
            return badge.getWidth() > badge.getHeight();
        }));
        // Clicks the last child of the map view, which the test treats as the open info window.
        map.getChildAt(map.getChildCount() - 1).performClick();
        return open(nextActivity(DriverInfoWindowActivity.class));
    }

    @Test
    public void pickADriverQuoteAndBook() throws Exception {
        BackendServer.Account ravi = driver("Ravi", "100010", 12.9760, 77.6070);
        // A landscape front image gives the info window the wide badge that pickDriver waits for.
        ravi.user.getJSONObject("driver").put("vehicle_front_image_url", "http://rides.example/slider/img/1920/1.jpg");
        PickupFragment fragment = pickup();
        server.walletEntry(server.accountByEmail("asha@example.com"), 500, "credit", "Recharge");
        DriverInfoWindowActivity details = pickDriver(fragment);
        assertEquals("Ravi", details.getSupportActionBar().getTitle());
        details.findViewById(R.id.fare_quote_btn).performClick();
        FareQuoteActivity quote = open(nextActivity(FareQuoteActivity.class));
        quote.findViewById(R.id.calculate_btn).performClick();
        // The expected cost comes from the same backend fare function, for the distance between
        // the two points passed here.
        double km = BackendServer.km(12.9756, 77.6066, 12.9763, 77.5929);
        TextView cost = quote.findViewById(R.id.textViewCost);
        assertNotNull(waitFor(() -> cost.getText().toString().equals(
                "Estimated Cost: Rs " + server.fare("Pickanddrop", "100010", km, 0))));

        details.findViewById(R.id.bookDriverBtn).performClick();
        // Polls until the newest dialog is a support AlertDialog, the booking dialog.
        android.support.v7.app.AlertDialog sent = waitFor(() -> ShadowDialog.getLatestDialog()
                instanceof android.support.v7.app.AlertDialog ? (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        BackendServer.Ride ride = server.rides.values().iterator().next();
        // The booking sends the ride only to the chosen driver.
        assertEquals("[" + ravi.id() + "]", ride.offeredTo.toString());
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitFor(details::isFinishing));
        assertNotNull(waitFor(() -> fragment.timerOverlay.getVisibility() == View.VISIBLE));
        assertEquals(String.valueOf(ride.searchId), fragment.searchId);
        // After the dialog is confirmed, the details screen closes and the fragment shows the
        // timer with the ride's search id and an active search.
        assertTrue(fragment.searchActive);
    }

    @Test
    public void rateCardShareAboutAndInvite() throws Exception {
        HomeActivity home = logIn(server.addAccount(100002, "Asha", "asha@example.com", "pass1234", "5550001111"));
        Menu drawer = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        drawer.performIdentifierAction(R.id.menu_rate_card, 0);
        RateCardActivity card = open(nextActivity(RateCardActivity.class));
        // Waits for the pager's adapter, since the rate card is filled in after loading.
        ViewPager pager = waitFor(() -> ((ViewPager) card.findViewById(R.id.pager)).getAdapter() != null ? card.findViewById(R.id.pager) : null);
        // Page 0 shows 49.00 for car and 25.00 for bike.
        assertEquals("49.00", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_car_rs_49)).getText().toString());
        assertEquals("25.00", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_bike_rs_49)).getText().toString());
        ((ViewGroup) ((ViewGroup) card.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("30.00", ((TextView) pager.getChildAt(1).findViewById(R.id.tv_car_rs_49)).getText().toString());

        drawer.performIdentifierAction(R.id.menu_share_app, 0);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share opens a chooser whose wrapped intent carries the app's invitation text.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Smart Riders"));
        drawer.performIdentifierAction(R.id.menu_about_us, 0);
        open(nextActivity(AboutActivity.class));
        drawer.performIdentifierAction(R.id.menu_invite_earn, 0);
        // The invite screen is a fragment replaced on the main looper, so the looper is idled
        // before the frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof InviteEarnScreen);
    }
}
