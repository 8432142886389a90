/*
 * POI overlay whose markers all use the one drawable resource given at construction.
 */
package com.raldenia.finder.helper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class MyPoiOverlay extends PoiOverlay {
    private int iconResId;

    public MyPoiOverlay(AMap amap, List<PoiItem> poiItems, int iconResId) {
        super(amap, poiItems);
        this.iconResId = iconResId;
    }

    @Override
    protected BitmapDescriptor getBitmapDescriptor(int index) {
        // The index is ignored, so every POI item gets the same icon.
        return BitmapDescriptorFactory.fromResource(iconResId);
    }
}
