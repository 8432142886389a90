// Stand-in for the AMap 2D map SDK, written for this project (the real SDK is not available).
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.LatLng;

/**
 * Web-Mercator conversion for one camera and view size: the world is 256 * 2^zoom pixels wide and
 * the camera target sits at the centre of the view.
 */
public final class Projection {
    private final double[] centre;
    private final double scale;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        scale = scale(zoom);
        centre = toWorld(target, scale);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng position) {
        double[] w = toWorld(position, scale);
        return new Point((int) Math.round(w[0] - centre[0] + width / 2.0),
                (int) Math.round(w[1] - centre[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromWorld(point.x - width / 2.0 + centre[0], point.y - height / 2.0 + centre[1], scale);
    }

    static double scale(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double[] toWorld(LatLng p, double scale) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * scale,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    static LatLng fromWorld(double x, double y, double scale) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale)))),
                x / scale * 360 - 180);
    }
}
