/*
 * When the custom info-window view is clicked, looks up the driver for the fragment's
 * selectedMarker. It reports that driver to the activity listener with the start and destination
 * texts and the serviceType, the same call MarkerInfoClickListener makes.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import com.melratro.smartriders.datamodels.AvailableDriver;

class InfoWindowClickListener implements View.OnClickListener {
	final MarkerInfoWindowAdapter infoAdapter;
	
	InfoWindowClickListener(MarkerInfoWindowAdapter infoAdapter) {
		this.infoAdapter = infoAdapter;
	}
	
	@Override
	public void onClick(View v) {
		AvailableDriver driver = infoAdapter.owner.driverByMarker.get(infoAdapter.owner.selectedMarker);
		infoAdapter.owner.
			listener.onDriverSelected(111, driver, 
					infoAdapter.owner.startLocationView.getText().toString(), 
					infoAdapter.owner.destinationLocationView.getText().toString(),
					infoAdapter.owner.serviceType,
					1);
	}
}
