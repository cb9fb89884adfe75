// Stand-in for Google Play services (play-services-maps Projection): Web Mercator between LatLng and pixels of
// the map's view, the camera target at the view's centre and a world of 256 * 2^zoom pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final int width;
    private final int height;

    /**
     * Takes no bearing or tilt, so both conversions are those of a north-up, untilted camera; the
     * real Projection also accounts for the camera's bearing and tilt.
     */
    Projection(LatLng target, float zoom, int width, int height) {
        worldSize = 256 * Math.pow(2, zoom);
        centreX = x(target.longitude);
        centreY = y(target.latitude);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((x(location.longitude) - centreX) * worldSize + width / 2.0),
                (int) Math.round((y(location.latitude) - centreY) * worldSize + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (point.x - width / 2.0) / worldSize + centreX;
        double y = (point.y - height / 2.0) / worldSize + centreY;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2),
                x * 360 - 180);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
