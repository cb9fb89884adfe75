/*
 * Handles a tap on a map info window by reporting the selected driver and both route texts to the
 * activity listener.
 */
package com.melratro.smartriders.pickup;

import com.melratro.smartriders.datamodels.AvailableDriver;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoClickListener implements OnInfoWindowClickListener {
	final PickupFragment owner;
	
	MarkerInfoClickListener(PickupFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Uses owner.selectedMarker, which MarkerInfoWindowAdapter.getInfoWindow sets, rather than
		// the marker argument.
		AvailableDriver driver = 
				owner.driverByMarker
				.get(owner.selectedMarker);
		
		owner.listener.onDriverSelected(111, 
				driver, owner.startLocationView
				.getText().toString(), 
				owner.destinationLocationView
				.getText().toString(), 
				owner.serviceType, 1);
	}
}
