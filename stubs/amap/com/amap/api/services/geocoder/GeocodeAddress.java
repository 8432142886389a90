// Stand-in for the AMap search SDK, written for this project (the real SDK is not available).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String district;
    private final LatLonPoint latLonPoint;

    GeocodeAddress(String district, LatLonPoint latLonPoint) {
        this.district = district;
        this.latLonPoint = latLonPoint;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
