/*
 * Handler bound to the creating thread's looper that receives the reverse-geocode result started
 * by getCurrentLatLng. It centres and zooms the activity's map on the returned point and stores it
 * in currentLatLng, or else starts another lookup.
 */
package com.melratro.smartriders.UI.Sharing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class LocationHandler extends Handler {
    final SharingDriverNotificationActivity activity;

    LocationHandler(SharingDriverNotificationActivity sharingDriverNotificationActivity) {
        this.activity=sharingDriverNotificationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        double lat = 0, lng = 0;
        // Only what == 1 carries coordinates. Any other code leaves lat at 0 and drops to the
        // lookup branch.
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                String address = bundle.getString("address");
                lat = bundle.getDouble("lat");
                lng = bundle.getDouble("lng");
                break;
        }
        // A latitude of exactly 0 counts as no result, so a fix on the equator also triggers
        // another lookup.
        if (lat != 0) {
            LatLng latLng = new LatLng(lat, lng);
            if (activity.map != null) {
                activity.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // moveCamera jumps to the point without animation, and only the zoom to level 16
                // is animated.
                activity.map.animateCamera(CameraUpdateFactory.zoomTo(16));
            }
            // This is the only place currentLatLng is assigned, and it is set even when the map is
            // still null.
            activity.currentLatLng=new LatLng(lat,lng);

        }
        else
        {
            // no usable result: look the location up again
            activity.getCurrentLatLng();
        }
    }
}
