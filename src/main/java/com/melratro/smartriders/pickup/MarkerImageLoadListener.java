package com.melratro.smartriders.pickup;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class MarkerImageLoadListener extends SimpleImageLoadingListener {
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
	    // the new badge is drawn. Re-showing loads the badge again and ends here again, so the
	    // window is re-shown once for each image.
	    if (!imageUri.equals(infoAdapter.refreshedImageUri)) {
	        infoAdapter.refreshedImageUri = imageUri;
	        infoAdapter.getInfoContents(marker);
	    }
	}
}
