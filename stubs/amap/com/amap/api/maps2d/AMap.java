// Stand-in for the AMap 2D map SDK, written for this project (the real SDK is not available).
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * The map controller of a {@link MapView}: camera, markers and listeners. Camera moves apply at
 * once; the camera listener hears of them afterwards, posted to the main thread (moves made in one
 * go are reported once).
 */
public class AMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final MapView view;
    private final UiSettings uiSettings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private boolean cameraReportPending;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
        uiSettings = new UiSettings(view);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; otherwise the marker's info window shows. */
        boolean onMarkerClick(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getMapWidth(), view.getMapHeight());
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            double scale = Projection.scale(0);
            double[] sw = Projection.toWorld(update.bounds.southwest, scale);
            double[] ne = Projection.toWorld(update.bounds.northeast, scale);
            target = Projection.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, scale);
            double fit = Math.min((view.getMapWidth() - 2 * update.padding) / (ne[0] - sw[0]),
                    (view.getMapHeight() - 2 * update.padding) / (sw[1] - ne[1]));
            zoom = (float) (Math.log(fit) / Math.log(2));
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
            zoom += update.zoomDelta;
        }
        zoom = Float.isNaN(zoom) ? MAX_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.requestLayout();
        if (!cameraReportPending) {
            cameraReportPending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraReportPending = false;
                    OnCameraChangeListener listener = cameraChangeListener;
                    if (listener != null) {
                        CameraPosition position = getCameraPosition();
                        listener.onCameraChange(position);
                        listener.onCameraChangeFinish(position);
                    }
                }
            });
        }
    }

    /** Same as {@link #moveCamera}: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition(), options.getTitle());
        view.addMarkerView(marker, options.getIcon(), options.getAnchorU(), options.getAnchorV());
        return marker;
    }

    public void clear() {
        view.removeMarkerViews();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The app only ever turns the location layer off, so the stand-in keeps no source. */
    public void setLocationSource(LocationSource source) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Called by {@link Marker#showInfoWindow()}. */
    public void showInfoWindow(Marker marker) {
        view.showInfoWindow(marker);
    }

    /** Called by {@link Marker#remove()}. */
    public void removeMarker(Marker marker) {
        view.removeMarkerView(marker);
    }

    void onMarkerClicked(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        if (listener == null || !listener.onMarkerClick(marker)) {
            showInfoWindow(marker);
        }
    }
}
