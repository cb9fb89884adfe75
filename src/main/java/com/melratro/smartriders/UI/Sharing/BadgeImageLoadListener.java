/*
 * Redraws a driver's info window when its badge image finishes loading. It asks the shared
 * DriverInfoWindowAdapter to redraw, and uses the adapter's refreshedImageUri so the redraw is not
 * repeated for the same image.
 */
package com.melratro.smartriders.UI.Sharing;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class BadgeImageLoadListener extends SimpleImageLoadingListener {
    final DriverInfoWindowAdapter adapter;
    final Marker marker;

    BadgeImageLoadListener(DriverInfoWindowAdapter adapter, Marker marker) {
        this.adapter = adapter;
        this.marker = marker;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Re-showing the window loads the badge again and ends here again, so the window is
        // re-shown once for each image.
        if (!imageUri.equals(adapter.refreshedImageUri)) {
            // The URI is stored before getInfoContents is called, so the load that the redraw
            // starts finds a match and returns without redrawing again.
            adapter.refreshedImageUri = imageUri;
            adapter.getInfoContents(marker);
        }
    }

}
