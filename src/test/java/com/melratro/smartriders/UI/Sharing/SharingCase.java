/*
 * Shared setup for the sharing tests. The @Config shadow swaps in DeviceGeocoder, and each test
 * starts with a driver account that is not yet available, a customer account and the phone at
 * MG_ROAD. The helpers read back what the app asked of Robolectric, such as services started and
 * GPS update requests. One helper also pushes a screen through the framework calls it gets on
 * exit, so subclasses can assert on the results.
 */
package com.melratro.smartriders.UI.Sharing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.location.LocationRequest;

import com.melratro.smartriders.AppCase;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.services.GpsLocationService;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import stub.BackendServer;

/** A sharing driver and a customer near MG Road; the phone's geocoder knows the stand-in's places. */
@Config(shadows = DeviceGeocoder.class)
public abstract class SharingCase extends AppCase {

    static final String MG_ROAD = "MG Road Metro Station, Bengaluru";
    static final String AIRPORT = "Kempegowda International Airport, Bengaluru";

    BackendServer.Account driver;
    BackendServer.Account customer;

    @Before
    public void sharingPeople() throws Exception {
        // The static map is pointed at the server's own places in every test. Names the app
        // resolves and positions it reverse-geocodes then agree with the server, e.g. the start
        // field reading MG_ROAD.
        DeviceGeocoder.places = server.places;
        driver = server.addAccount(100003, "Dev", "dev@drivers.example", "secret", "5550002222");
        // Starts unavailable; going live is what sets available_status to true.
        driver.user.put("driver", new JSONObject().put("available_status", false)
                .put("vehicle_type", "100010").put("service_type", "100008"));
        customer = server.addAccount(100002, "Asha", "asha@example.com", "pass1234", "5550001111");
        at(server.places.get(MG_ROAD)[0], server.places.get(MG_ROAD)[1]);
    }

    /** The service the app last asked to start of that class. */
    Intent startedService(Class<?> type) {
        Intent started;
        // Each call takes an intent off Robolectric's started-service queue, so intents for other
        // classes ahead of the match are discarded. If no match is left, the queue yields null and
        // the loop throws.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** The phone knows no position: GPS off, no fix yet. */
    void noFix() {
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // Also clears the position the app's LocationProvider holds. A new GpsLocationService is
        // built after the provider is disabled, so it starts with no fix.
        LocationProvider.getInstance(app).onLocationChanged((android.location.Location) null);
        BaseApplication.gpsLocationService = new GpsLocationService(app);
    }

    /** The update intervals (ms) that the GPS's listeners asked for. */
    List<Long> gpsIntervals() {
        List<Long> intervals = new ArrayList<>();
        for (LocationRequest request : shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER)) {
            intervals.add(request.getIntervalMillis());
        }
        return intervals;
    }

    /** The user leaves the screen for good. */
    void close(Activity screen) {
        // finish() comes first so isFinishing() is true while the pause, stop and destroy
        // callbacks run, as when the user leaves the screen.
        screen.finish();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
    }
}
