package com.melratro.smartriders.UI.Sharing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melratro.smartriders.AppCase;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.Config;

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
        DeviceGeocoder.places = server.places;
        driver = server.addAccount(100003, "Dev", "dev@drivers.example", "secret", "5550002222");
        driver.user.put("driver", new JSONObject().put("available_status", false)
                .put("vehicle_type", "100010").put("service_type", "100008"));
        customer = server.addAccount(100002, "Asha", "asha@example.com", "pass1234", "5550001111");
        at(server.places.get(MG_ROAD)[0], server.places.get(MG_ROAD)[1]);
    }

    /** The service the app last asked to start of that class. */
    Intent startedService(Class<?> type) {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        return started;
    }
}
