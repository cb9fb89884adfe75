/*
 * Switches the sharing screen to bike mode when the bike tab is clicked. It swaps the tab
 * backgrounds, hides the seat picker, relabels the submit button for the current service type and
 * redraws the map with bike drivers.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import com.melratro.smartriders.R;

class BikeTabClickListener implements View.OnClickListener {
    final UserSharingFragment fragment;

    BikeTabClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bikeTabView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bike_selected));
        fragment.carTabView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.car_unselected));
        // The spinner is hidden, but SharingRideRequest still sends its position plus one as
        // noofseats.
        fragment.seatsSpinner.setVisibility(View.GONE);
        // Service types: 100007 pickup, 100008 sharing, 100009 intercity
        if (100007 == fragment.serviceType)
            fragment.submitButton.setText(fragment.getString(R.string.request_for_bike_pickup_btn_lbl));
        else if (100008 == fragment.serviceType)
            fragment.submitButton.setText(fragment.getString(R.string.request_for_bike_sharing_btn_lbl));
        else if (100009 == fragment.serviceType)
            fragment.submitButton.setText(fragment.getString(R.string.request_for_bike_intercity_btn_lbl));
        // SharingRideRequest reads this flag and sends vehicletypeid 100011 when it is false. A
        // service type outside the three above leaves the button text unchanged.
        fragment.carSelected = false;
        // When availableVehicles is null, the map markers are left as they are.
        if (fragment.availableVehicles != null)
            fragment.showBikeDrivers(fragment.availableVehicles.getBike());
    }
}
