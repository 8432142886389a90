// Stand-in for the AMap 2D map SDK, written for this project (the real SDK is not available).
package com.amap.api.maps2d;

public final class UiSettings {
    private final MapView view;

    UiSettings(MapView view) {
        this.view = view;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        view.setZoomControlsVisible(enabled);
    }

    /** The stand-in draws no location button. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    /** The stand-in draws no logo. */
    public void setLogoPosition(int position) {
    }
}
