/*
 * Handles a click on the info window view itself and makes the same onDriverSelected call as
 * InfoWindowClickListener. It reaches the fragment through the adapter.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import com.melratro.smartriders.datamodels.AvailableDriver;

class InfoWindowDriverClickListener implements View.OnClickListener {
    final DriverInfoWindowAdapter adapter;

    InfoWindowDriverClickListener(DriverInfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The driver comes from selectedMarker, which getInfoWindow sets. The seat count is the
        // spinner position plus one.
        AvailableDriver driver = adapter.fragment.markerDrivers.get(adapter.fragment.selectedMarker);
        adapter.fragment.hostCallbacks.onDriverSelected(111, driver, adapter.fragment.startLocationView.getText().toString(),
                adapter.fragment.destinationLocationView.getText().toString(), adapter.fragment.serviceType,
                adapter.fragment.seatsSpinner.getSelectedItemPosition() + 1);
    }
}
