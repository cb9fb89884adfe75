/*
 * Mirrors the bike tab listener for cars. It swaps the tab backgrounds, picks the car label for
 * the current serviceType, sets carMode and redraws car drivers when vehicles are known.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import com.melratro.smartriders.R;

class CarSelectListener implements View.OnClickListener {
	
	final PickupFragment owner;
	
	CarSelectListener(PickupFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.bikeTab.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.bike_unselected));
		owner.carTab.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.car_selected));
		
		// A serviceType outside these three keeps the previous button text.
		if(100007 == owner.serviceType) {
			owner.submitButton.setText(owner.getString(R.string.request_for_car_pickup_btn_lbl));
		} else if(100008 == owner.serviceType) {
			owner.submitButton.setText(owner.getString(R.string.request_for_car_sharing_btn_lbl));
		} else if(100009 == owner.serviceType) {
			owner.submitButton.setText(owner.getString(R.string.request_for_car_intercity_btn_lbl));
		}
		
		owner.carMode = true;
		
		if(owner.availableVehicles != null)
			owner.showCarDrivers(owner.availableVehicles.getCar());
	}
}
