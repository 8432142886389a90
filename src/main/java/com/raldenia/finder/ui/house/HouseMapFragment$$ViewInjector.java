/*
 * Looks up the view with id map in the source, fails if it is absent, and stores it in the
 * fragment's mMapView; reset clears that field again.
 */
package com.raldenia.finder.ui.house;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.raldenia.finder.R;

public class HouseMapFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HouseMapFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = (MapView) view;
  }

  public static void reset(HouseMapFragment target) {
    target.mMapView = null;
  }
}
