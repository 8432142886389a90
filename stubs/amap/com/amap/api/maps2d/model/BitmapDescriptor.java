// Stand-in for the AMap 2D map SDK, written for this project (the real SDK is not available).
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** A marker image: either a bitmap or a drawable resource id. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 when this descriptor holds a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
