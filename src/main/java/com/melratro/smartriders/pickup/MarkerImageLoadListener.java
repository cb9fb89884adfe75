package com.melratro.smartriders.pickup;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

class MarkerImageLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
	final MarkerInfoWindowAdapter infoAdapter;
	final Marker marker;

	MarkerImageLoadListener(MarkerInfoWindowAdapter adapter,
			Marker marker) {
		this.infoAdapter = adapter;
		this.marker = marker;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	    // After the superclass handling, calls getInfoContents, which re-shows the open window so
	    // the new badge is drawn.
	    infoAdapter.getInfoContents(marker);
	}
}
