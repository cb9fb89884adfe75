/*
 * Supplies the custom info window for driver markers. getInfoWindow fills one reused view with the
 * marker's badge image, title and snippet. getInfoContents is used only to redraw the open window
 * after a badge finishes loading. It shares selectedMarker, vehicleImages and imageLoader with the
 * fragment, and BadgeImageLoadListener writes refreshedImageUri back here.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class DriverInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final UserSharingFragment fragment;
    /**
     * Inflated once and returned for every marker, so each call overwrites the previous marker's
     * contents.
     */
    private View infoView;

    /** The badge image the open window was last re-shown for. */
    String refreshedImageUri;

    public DriverInfoWindowAdapter(UserSharingFragment fragment, View.OnClickListener infoClicker) {
        this.fragment = fragment;
        infoView = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

    }

    /**
     * getInfoWindow always returns a view, so the map does not use this method's result. It serves
     * only as the redraw hook and returns null.
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Re-show the info window so a freshly loaded badge image is drawn
        if (fragment.selectedMarker != null && fragment.selectedMarker.isInfoWindowShown()) {
            fragment.selectedMarker.hideInfoWindow();
            fragment.selectedMarker.showInfoWindow();
        }
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Stored first, so the click listeners and redraws act on the marker whose window is open.
        fragment.selectedMarker = marker;
        String url = null;
        // vehicleImages is keyed by marker ID. A missing map or entry leaves url null.
        if (marker.getId() != null && fragment.vehicleImages != null && fragment.vehicleImages.size() > 0) {
            if (fragment.vehicleImages.get(marker.getId()) != null) {
                if (fragment.vehicleImages.get(marker.getId()) != null) {
                    url = fragment.vehicleImages.get(marker.getId());
                }
            }
        }
        final ImageView image = ((ImageView) infoView.findViewById(R.id.badge));
        // The text "null" and the empty string count as no image and show the loading drawable.
        if (url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("")) {
            // The listener redraws the window once loading completes, because the map draws an
            // info window as a static snapshot.
            fragment.imageLoader.displayImage(url, image, fragment.imageOptions, new BadgeImageLoadListener(this, marker));
        } else {
            image.setImageResource(R.drawable.loading);
        }

        String title = marker.getTitle();
        TextView titleUi = ((TextView) infoView.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }

        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) infoView.findViewById(R.id.snippet));
        if (snippet != null) {
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }
        // A new listener is attached on every call. It reads selectedMarker rather than the marker
        // passed here.
        infoView.setOnClickListener(new InfoWindowDriverClickListener(this));

        return infoView;
    }

}
