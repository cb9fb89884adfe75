/*
 * Switches the pickup screen to bike mode. It swaps both tab backgrounds, relabels the submit
 * button for the fragment's serviceType, clears carMode and redraws the bike drivers.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import com.melratro.smartriders.R;

class BikeSelectListener implements View.OnClickListener {

	final PickupFragment owner;
	
	BikeSelectListener(PickupFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.bikeTab.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.bike_selected));
		owner.carTab.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.car_unselected));
		
		// Any serviceType other than these three leaves the button text unchanged.
		if(100007 == owner.serviceType) {
			owner.submitButton.setText(owner.getString(R.string.request_for_bike_pickup_btn_lbl));
		} else if(100008 == owner.serviceType) {
			owner.submitButton.setText(owner.getString(R.string.request_for_bike_sharing_btn_lbl));
		} else if(100009 == owner.serviceType) {
			owner.submitButton.setText(owner.getString(R.string.request_for_bike_intercity_btn_lbl));
		}
		
		owner.carMode = false;
		
		// Without availableVehicles, only the tabs and the label change.
		if(owner.availableVehicles != null)
			owner.showBikeDrivers(owner.availableVehicles.getBike());
	}
}
