// Stand-in for Google Play services (play-services-maps Polyline): a line kept on the map (its points, width,
// colour) until removed; GoogleMap keeps the list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public abstract class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    protected Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        geodesic = options.geodesic;
    }

    public abstract void remove();
}
