// Stand-in for the AMap location SDK, written for this project (the real SDK is not available).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reports the position written in the class-path resource /amap/location.properties once per
 * request, posted to the main thread.
 */
public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * The minTime and minDistance arguments are ignored, so each request yields exactly one fix.
     * The AMap SDK, by contrast, keeps reporting every minTime milliseconds when that value is
     * positive.
     */
    public void requestLocationUpdates(final String provider, long minTime, float minDistance,
                                       final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                pending.remove(listener);
                listener.onLocationChanged(readFix(provider));
            }
        };
        pending.put(listener, report);
        handler.post(report);
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    AMapLocationListener listener) {
        requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable report = pending.remove(listener);
        if (report != null) {
            handler.removeCallbacks(report);
        }
    }

    public void destroy() {
        for (Runnable report : pending.values()) {
            handler.removeCallbacks(report);
        }
        pending.clear();
    }

    /** Same as {@link #destroy()}; the app calls it by this name. */
    public void destory() {
        destroy();
    }

    private static AMapLocation readFix(String provider) {
        Properties p = new Properties();
        try {
            InputStream in = LocationManagerProxy.class.getResourceAsStream("/amap/location.properties");
            p.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new AMapLocation(provider, Double.parseDouble(p.getProperty("latitude")),
                Double.parseDouble(p.getProperty("longitude")), p.getProperty("province"),
                p.getProperty("city"), p.getProperty("district"), p.getProperty("street"));
    }
}
