package com.melratro.smartriders.UI.Sharing;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

class BadgeImageLoadListener extends com.a.a.b.a.i {
    final DriverInfoWindowAdapter adapter;
    final Marker marker;

    BadgeImageLoadListener(DriverInfoWindowAdapter adapter, Marker marker) {
        this.adapter = adapter;
        this.marker = marker;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        adapter.getInfoContents(marker);
    }

}
