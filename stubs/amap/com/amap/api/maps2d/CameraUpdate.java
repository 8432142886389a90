// Stand-in for the AMap 2D map SDK, written for this project (the real SDK is not available).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/** A camera change; fields left null/NaN keep the current value. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float zoomDelta;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomDelta, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomDelta = zoomDelta;
        this.bounds = bounds;
        this.padding = padding;
    }
}
