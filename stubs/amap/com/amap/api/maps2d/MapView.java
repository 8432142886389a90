// Stand-in for the AMap 2D map SDK, written for this project (the real SDK is not available).
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows no tiles: its markers are clickable image views placed at their projected points, under
 * "+" and "-" zoom buttons at the bottom right.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "amap_camera_lat";
    private static final String KEY_LNG = "amap_camera_lng";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    private AMap map;
    private final LinearLayout zoomControls;
    private final Map<Marker, MarkerView> markerViews = new LinkedHashMap<Marker, MarkerView>();
    private TextView infoWindow;
    private Marker infoWindowMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEDEAE2);
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton("+", 1));
        zoomControls.addView(zoomButton("-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    private Button zoomButton(String text, final int delta) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMap().moveCamera(CameraUpdateFactory.zoomBy(delta));
            }
        });
        return button;
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    /**
     * This does nothing in this stub. The SDK's MapView resumes map rendering here.
     */
    public void onResume() {
    }

    /**
     * This does nothing in this stub. The SDK's MapView pauses map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only the marker views and the info window are removed here. The SDK's MapView also releases
     * its map resources at this point.
     */
    public void onDestroy() {
        removeMarkerViews();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition position = getMap().getCameraPosition();
        outState.putDouble(KEY_LAT, position.target.latitude);
        outState.putDouble(KEY_LNG, position.target.longitude);
        outState.putFloat(KEY_ZOOM, position.zoom);
    }

    /** The width the projection uses: the view's, or the screen's before the first layout. */
    int getMapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int getMapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void setZoomControlsVisible(boolean visible) {
        zoomControls.setVisibility(visible ? VISIBLE : GONE);
    }

    void addMarkerView(final Marker marker, BitmapDescriptor icon, float anchorU, float anchorV) {
        if (icon == null) {
            icon = BitmapDescriptorFactory.defaultMarker(0);
        }
        MarkerView view = new MarkerView(getContext(), anchorU, anchorV);
        if (icon.getBitmap() != null) {
            view.setImageBitmap(icon.getBitmap());
        } else {
            view.setImageResource(icon.getResourceId());
        }
        view.setContentDescription(marker.getTitle());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMap().onMarkerClicked(marker);
            }
        });
        markerViews.put(marker, view);
        addView(view, indexOfChild(zoomControls),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerView(Marker marker) {
        View view = markerViews.remove(marker);
        if (view != null) {
            removeView(view);
        }
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    void removeMarkerViews() {
        for (View view : markerViews.values()) {
            removeView(view);
        }
        markerViews.clear();
        hideInfoWindow();
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindowMarker = null;
    }

    /**
     * The info window shows only the marker title. This differs from the SDK's default info
     * window, which also shows the marker's snippet.
     */
    void showInfoWindow(Marker marker) {
        if (!markerViews.containsKey(marker)) {
            return;
        }
        if (infoWindow == null) {
            infoWindow = new TextView(getContext());
            infoWindow.setBackgroundColor(Color.WHITE);
            infoWindow.setTextColor(Color.BLACK);
            infoWindow.setPadding(12, 6, 12, 6);
        }
        infoWindow.setText(marker.getTitle());
        if (infoWindow.getParent() == null) {
            addView(infoWindow, indexOfChild(zoomControls),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        infoWindowMarker = marker;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        for (Map.Entry<Marker, MarkerView> entry : markerViews.entrySet()) {
            MarkerView view = entry.getValue();
            Point p = projection.toScreenLocation(entry.getKey().getPosition());
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int x = p.x - Math.round(view.anchorU * w);
            int y = p.y - Math.round(view.anchorV * h);
            view.layout(x, y, x + w, y + h);
            if (entry.getKey() == infoWindowMarker) {
                int iw = infoWindow.getMeasuredWidth();
                int ih = infoWindow.getMeasuredHeight();
                infoWindow.layout(x + w / 2 - iw / 2, y - ih, x + w / 2 - iw / 2 + iw, y);
            }
        }
    }

    private static final class MarkerView extends ImageView {
        final float anchorU;
        final float anchorV;

        MarkerView(Context context, float anchorU, float anchorV) {
            super(context);
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }
    }
}
