// Stand-in for the AMap search SDK, written for this project (the real SDK is not available).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/** The details of one POI; the stand-in never looks them up. */
public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(LatLonPoint latLonPoint, String title) {
        super(latLonPoint, title);
    }
}
