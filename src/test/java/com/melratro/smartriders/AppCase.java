package com.melratro.smartriders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melratro.smartriders.UI.HomeActivity;
import com.melratro.smartriders.UI.LoginScreen;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;
import com.melratro.smartriders.recovery.DriverAcceptedRideRecovery;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import stub.BackendServer;

/** The device the tests run the app on: the stand-in server, GPS on, and the user's hands. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected BackendServer server;
    protected Application app;

    @Before
    public void setUpDevice() throws Exception {
        server = BackendServer.start();
        GooglePlayServicesUtil.status = ConnectionResult.SUCCESS;
        app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The app's singletons outlive a test in this JVM; a fresh device starts without them.
        for (Class<?> type : new Class<?>[] {DataHelper.class, SharingPickupCustomerList.class,
                DriverAcceptedRideRecovery.class, DriverRideRequestRecovery.class, LocationProvider.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Every text that the view and its children show, one a line. */
    protected static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The dialog on top once it shows the text, or null. */
    protected Dialog dialog(String text) throws Exception {
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text) ? dialog : null;
        });
    }

    /** Waits for the SweetAlert dialog that shows the text and presses its confirm button. */
    protected void confirm(String text) throws Exception {
        Dialog dialog = dialog(text);
        assertNotNull("no dialog showing " + text, dialog);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Lets the main looper run until what is asked for is there (non-null, or true), 20 s at most. */
    protected <T> T waitFor(Callable<T> what) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        return null;
    }

    /** The next activity the app starts, checked against the expected class. */
    protected Intent nextActivity(Class<? extends Activity> expected) throws Exception {
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the activity that the intent names, as the system does. */
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the login screen and opens the home screen it starts. */
    protected HomeActivity logIn(BackendServer.Account account) throws Exception {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The token is stored before the screen has it: wait for the "Configuring device" dialog to close too.
        waitFor(() -> !app.getSharedPreferences("GCM-REGISTRATION", 0).getString("REGISTRATION-ID", "").isEmpty()
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        ((EditText) login.findViewById(R.id.email)).setText(account.user.getString("email"));
        ((EditText) login.findViewById(R.id.password)).setText(account.password);
        login.findViewById(R.id.login_button).performClick();
        return open(nextActivity(HomeActivity.class));
    }

    /** Posts a form to the stand-in as another phone's app would, and gives back the reply. */
    protected String post(String url, String... namesAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(namesAndValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    private android.net.NetworkInfo online;

    /** Switches the phone's network off, or on again as it was. */
    protected void network(boolean on) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        if (!on) {
            online = network.getActiveNetworkInfo();
        }
        shadowOf(network).setActiveNetworkInfo(on ? online : null);
    }

    /** The phone's GPS fix, which the app's LocationProvider gets at once. */
    protected void at(double lat, double lng) {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        LocationProvider.getInstance(app).onLocationChanged(fix);
    }

    /** A free pick-up and drop driver (vehicle 100010 car, 100011 bike) whose phone last reported the point. */
    protected BackendServer.Account driver(String name, String vehicle, double lat, double lng) throws Exception {
        BackendServer.Account driver = server.addAccount(100003, name, name.toLowerCase() + "@drivers.example", "secret", "55500" + name.length() + vehicle);
        driver.user.put("driver", new org.json.JSONObject().put("available_status", true)
                .put("vehicle_type", vehicle).put("service_type", "100007").put("vehicle_number", "KA01" + vehicle));
        post("http://api.example/services/location.asmx/updatedrivercurrentlocation", "userid", String.valueOf(driver.id()),
                "latitude", String.valueOf(lat), "longitude", String.valueOf(lng), "angle", "0");
        return driver;
    }
}
