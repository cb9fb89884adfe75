/*
 * Applies address lookup results, delivered as Handler messages, to the sharing driver fragment:
 * it sets the start-location text, and when the latitude is nonzero it centres the map there,
 * zooms to level 16 and stores the point as the source; a zero latitude triggers a fresh lookup
 * instead.
 */
package com.melratro.smartriders.UI.Sharing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class AddressHandler extends Handler{
    final SharingDriverFragment fragment;

    AddressHandler(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        String address = null;
        double lat = 0, lng = 0;
        // Only what == 1 reads the bundle; any other code keeps address null and lat 0, so the
        // text is cleared and a refetch runs.
        switch (msg.what) {
            case 1:
                Bundle b = msg.getData();
                address = b.getString("address");
                lat = b.getDouble("lat");
                lng = b.getDouble("lng");
                break;
            default:

        }
        fragment.startLocationView.setText(address);
        if(lat!=0){
            LatLng location = new LatLng(lat,lng);
            if (fragment.map != null) {
                fragment.map.moveCamera(CameraUpdateFactory.newLatLng(location));
                fragment.map.animateCamera(CameraUpdateFactory.zoomTo(16));
            }
            fragment.sourceLatLng = new LatLng(lat,lng);
        }else{
            fragment.fetchAddressForLocation();
        }

    }
}
