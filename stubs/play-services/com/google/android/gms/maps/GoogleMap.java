// Stand-in for Google Play services (play-services-maps GoogleMap): keeps the camera, markers, polylines and the
// open info window. Each marker is an ImageView in the MapFragment's FrameLayout, placed by the Projection with
// its bottom centre on its position; the open info window (the adapter's view, or title and snippet) sits above
// its marker, and a tap on it goes to the OnInfoWindowClickListener, as on a device.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    final FrameLayout layout;
    private final FrameLayout infoWindow;
    private final List<MapMarker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private MapMarker infoWindowMarker;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private int nextMarkerId;

    GoogleMap(Context context) {
        // The layout draws no map tiles, only marker views and the info window.
        layout = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                Projection projection = getProjection();
                for (MapMarker marker : markers) {
                    marker.place(projection);
                }
            }
        };
        infoWindow = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true;
            }
        };
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null && infoWindowMarker != null) {
                    onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Polylines are kept in the list but never drawn, unlike Google Maps.
     */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options) {
            @Override
            public void remove() {
                polylines.remove(this);
            }
        };
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        closeInfoWindow();
        markers.clear();
        polylines.clear();
        layout.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        layout.requestLayout();
    }

    /**
     * Moves the camera at once with no animation, unlike Google Maps, which animates the change
     * over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, layout.getWidth(), layout.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stores the flag: no location dot is drawn and no permission is checked, unlike Google
     * Maps, which throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    private void closeInfoWindow() {
        infoWindow.removeAllViews();
        layout.removeView(infoWindow);
        infoWindowMarker = null;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final class MapMarker extends Marker {
        MapMarker(MarkerOptions options) {
            super(layout.getContext(), "m" + nextMarkerId++, options);
            layout.addView(iconView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void place(Projection projection) {
            Point point = projection.toScreenLocation(getPosition());
            int width = iconView.getMeasuredWidth();
            int height = iconView.getMeasuredHeight();
            iconView.layout(point.x - width / 2, point.y - height, point.x - width / 2 + width, point.y);
            if (infoWindowMarker == this) {
                int windowWidth = infoWindow.getMeasuredWidth();
                int windowBottom = point.y - height;
                infoWindow.layout(point.x - windowWidth / 2, windowBottom - infoWindow.getMeasuredHeight(),
                        point.x - windowWidth / 2 + windowWidth, windowBottom);
            }
        }

        @Override
        public void showInfoWindow() {
            View content = null;
            if (infoWindowAdapter != null) {
                content = infoWindowAdapter.getInfoWindow(this);
                if (content == null) {
                    // The contents view is shown bare, without the default window frame that
                    // Google Maps draws around it.
                    content = infoWindowAdapter.getInfoContents(this);
                }
            }
            if (content == null && getTitle() != null) {
                TextView text = new TextView(layout.getContext());
                text.setBackgroundColor(Color.WHITE);
                text.setText(getSnippet() == null ? getTitle() : getTitle() + "\n" + getSnippet());
                content = text;
            }
            closeInfoWindow();
            if (content == null) {
                return;
            }
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            infoWindow.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(infoWindow, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            infoWindowMarker = this;
        }

        @Override
        public void hideInfoWindow() {
            if (infoWindowMarker == this) {
                closeInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowMarker == this;
        }
    }
}
