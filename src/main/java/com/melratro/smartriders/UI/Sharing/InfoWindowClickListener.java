/*
 * Handles a tap on a marker's info window. It looks up the driver for the selected marker and
 * passes the host that driver, the pickup and destination texts, the service type and the seat
 * count, with code 111.
 */
package com.melratro.smartriders.UI.Sharing;

import com.melratro.smartriders.datamodels.AvailableDriver;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    final UserSharingFragment fragment;

    InfoWindowClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        AvailableDriver driver = fragment.markerDrivers.get(fragment.selectedMarker);
        // The seat count is the spinner position plus one, so position 0 sends one seat.
        fragment.hostCallbacks.onDriverSelected(111, driver, fragment.startLocationView.getText().toString(), fragment.destinationLocationView.getText().toString(), fragment.serviceType, fragment.seatsSpinner.getSelectedItemPosition() + 1);
    }
}
