// Stand-in for Google Play services (play-services-maps Marker): keeps position, title and snippet, and shows
// itself as an ImageView (icon, rotation, visibility) in the map's view; a tap on it opens its info window.
// GoogleMap places the view and makes the info window.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class Marker {
    private final String id;
    private final String title;
    private final String snippet;
    private LatLng position;
    protected final ImageView iconView;

    protected Marker(Context context, String id, MarkerOptions options) {
        this.id = id;
        title = options.title;
        snippet = options.snippet;
        position = options.position;
        iconView = new ImageView(context);
        // Without an icon the view shows no image at all, where the real Marker shows the default
        // marker.
        if (options.icon != null) {
            iconView.setImageResource(options.icon.resourceId);
        }
        iconView.setRotation(options.rotation);
        // A tap here only opens the info window; on the real map, when no click listener takes the
        // tap, the camera also moves to the marker.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow();
            }
        });
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        iconView.requestLayout();
    }

    public void setRotation(float rotation) {
        iconView.setRotation(rotation);
    }

    public void setVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            hideInfoWindow();
        }
    }

    public abstract void showInfoWindow();

    public abstract void hideInfoWindow();

    public abstract boolean isInfoWindowShown();
}
