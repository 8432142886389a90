// Stand-in for the AMap location SDK, written for this project (the real SDK is not available).
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
