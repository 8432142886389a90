/*
 * Requests network location updates from AMap and hands at most one fix, its coordinates and
 * address parts, to the caller's LocationListener. getCurrentGeoInfo registers an anonymous
 * AMapLocationListener that ends the updates itself once a non-null fix arrives.
 */
package com.raldenia.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

/**
 * Device location through AMap.
 */
public class GeoUtil {

    /**
     * Callback with the fix's latitude and longitude and the address parts AMap attaches to it.
     */
    public interface LocationListener {
        void onReceiveLocation(double latitude, double longitude, String province, String city,
                               String district, String street);
    }

    /**
     * Hands on one location fix, on the main thread, then stops locating.
     */
    public static void getCurrentGeoInfo(Context context, final LocationListener listener) {
        final LocationManagerProxy manager = LocationManagerProxy.getInstance(context);
        // Asks the network provider for updates at most every 2000 ms or 10 m of movement; the
        // listener below stops them after the first usable fix.
        manager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 10, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null fix leaves the updates running, so the listener waits for the next one.
                if (location == null) {
                    return;
                }
                // The manager is unregistered and destroyed before the caller is called, so later
                // fixes cannot reach the listener again.
                manager.removeUpdates(this);
                manager.destroy();
                listener.onReceiveLocation(location.getLatitude(), location.getLongitude(),
                        location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet());
            }

            // Only the AMapLocation overload acts; this overload and the provider callbacks below
            // do nothing.
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }
}
