package com.melratro.smartriders.UI.Sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.AutoCompleteAddress;
import com.melratro.smartriders.UI.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The sharing driver: going live, requests, pick-up and drop, going offline, recovery. */
public class SharingDriverTest extends SharingCase {

    /** Logs the driver in and goes live from MG Road to the airport with three seats. */
    private SharingDriverFragment goLive() throws Exception {
        HomeActivity home = logIn(driver);
        SharingDriverFragment fragment = (SharingDriverFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(MG_ROAD, waitFor(() -> fragment.startLocationView.getText().length() > 4 ? fragment.startLocationView.getText().toString() : null));
        fragment.destinationView.performClick();
        Intent pick = nextActivity(AutoCompleteAddress.class);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SelectAddress", AIRPORT)
                .putExtra("lat", server.places.get(AIRPORT)[0]).putExtra("lng", server.places.get(AIRPORT)[1]));
        fragment.seatsSpinner.setSelection(2);
        home.findViewById(R.id.btn_Go_Live).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(waitFor(() -> fragment.routeLine));
        return fragment;
    }

    @Test
    public void goLiveDrawsTheRoute() throws Exception {
        SharingDriverFragment fragment = goLive();
        assertEquals("You are live now", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertTrue(driver.user.getJSONObject("driver").getBoolean("available_status"));
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.btn_Go_Off).getVisibility());
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.btn_Go_Live).getVisibility());
    }
}
