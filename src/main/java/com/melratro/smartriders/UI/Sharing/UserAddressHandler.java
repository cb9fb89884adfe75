/*
 * Applies address lookup results, posted as messages, to the sharing fragment. A message with what
 * 1 carries address, lat and lng in its Bundle, which fill the start location text and recentre
 * the map. Any other message sets the text to null and falls back to the fragment's
 * current-location load.
 */
package com.melratro.smartriders.UI.Sharing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class UserAddressHandler extends Handler {
    final UserSharingFragment fragment;

    UserAddressHandler(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String address = null;
        double latitude = 0;
        double longitude = 0;
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                address = bundle.getString("address");
                latitude = bundle.getDouble("lat");
                longitude = bundle.getDouble("lng");
                break;
            default:
                break;

        }
        fragment.startLocationView.setText(address);
        // A latitude of exactly 0, whether from an unrecognised message or a point on the equator,
        // counts as no position.
        if (latitude != 0) {
            LatLng selectedPointLatLng = new LatLng(latitude, longitude);
            // Without a map, only currentLatLng is updated.
            if (fragment.googleMap != null) {
                fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLng(selectedPointLatLng));
                fragment.googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
            }
            fragment.currentLatLng = new LatLng(latitude, longitude);
        } else
            fragment.loadCurrentLocation();
    }

}
