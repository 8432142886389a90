// Stand-in for the AMap location SDK, written for this project (the real SDK is not available).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
