/*
 * Supplies the map's custom info window. One inflated view is reused for every marker and filled
 * with the marker's title, snippet and a badge looked up by marker id in markerImageUrls.
 * getInfoWindow also records the marker as selectedMarker, which the click listeners read.
 */
package com.melratro.smartriders.pickup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowAdapter implements InfoWindowAdapter {
	final PickupFragment owner;
	
	private View infoView;

	/** The badge image the open window was last re-shown for. */
	String refreshedImageUri;
	
	/**
	 * Inflates the layout once, so the fragment must already be attached to an activity.
	 */
	public MarkerInfoWindowAdapter(PickupFragment fragment, View.OnClickListener infoClickListener){
		this.owner = fragment;
		infoView = owner.getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		if(owner.selectedMarker != null
				&& owner.selectedMarker.isInfoWindowShown()) {
			owner.selectedMarker.hideInfoWindow();
			owner.selectedMarker.showInfoWindow();
		}
		return null;
	}

	
	
	@Override
	public View getInfoWindow(Marker marker) {
		//Getting selected marker
		owner.selectedMarker = marker;
		
		String imageUrl = null;
		
		if( marker.getId() != null 
				&& owner.markerImageUrls != null 
				&& (owner.markerImageUrls.size() > 0)
				&& owner.markerImageUrls.get(marker.getId()) != null)
			if(owner.markerImageUrls.get(marker.getId()) != null)
				imageUrl = owner.markerImageUrls.get(marker.getId());
		
		ImageView badge = (ImageView) infoView.findViewById(R.id.badge);
		if(imageUrl != null ) {
			// A missing URL, the text "null" or an empty string shows the loading drawable instead
			// of fetching an image.
			if(imageUrl.equalsIgnoreCase("null") || imageUrl.equalsIgnoreCase(""))
				badge.setImageResource(R.drawable.loading);
			else owner.imageLoader
				.displayImage(imageUrl, 
						badge, 
						owner.displayOptions,
						new MarkerImageLoadListener(this, marker));
		}
		else 
		    badge.setImageResource(R.drawable.loading);
		
		String title = marker.getTitle();
		TextView titleUi = ((TextView) infoView.findViewById(R.id.title));
		if(title != null) {
		    titleUi.setText(title);
		} else {
		    titleUi.setText("");
		}
		
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) infoView.findViewById(R.id.snippet));
		if(snippet != null) {
		    snippetUi.setText(snippet);
		} else {
			snippetUi.setText("");
		}
		
		// A new listener is set on each call, replacing the previous one on the shared view.
		infoView.setOnClickListener(new InfoWindowClickListener(this));
		
		return infoView;
	}

}
