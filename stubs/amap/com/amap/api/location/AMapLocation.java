// Stand-in for the AMap location SDK, written for this project (the real SDK is not available).
package com.amap.api.location;

import android.location.Location;

/** A position fix with the address it lies in. */
public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    AMapLocation(String provider, double latitude, double longitude,
                 String province, String city, String district, String street) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
