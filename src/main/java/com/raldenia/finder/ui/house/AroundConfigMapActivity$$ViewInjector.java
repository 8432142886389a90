/*
 * Binds the map screen's views to AroundConfigMapActivity. inject looks up each required view in
 * the source by id, casts it to the field's type and stores it, and gives each of the five
 * category tabs a click listener that forwards to changeClick. reset clears the same seven fields.
 * inject has to run after the layout is set, because every lookup is required and a missing id
 * fails with the description passed in.
 */
package com.raldenia.finder.ui.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class AroundConfigMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AroundConfigMapActivity target, Object source) {
    View view;
    // The third argument only names the target in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.house_tranfic_tv, "field 'mHouseTranficTv' and method 'changeClick'");
    target.mHouseTranficTv = (TextView) view;
    // DebouncingOnClickListener debounces rapid repeated taps before calling doClick. Each tab
    // passes itself, so changeClick can tell the tabs apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.changeClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.house_education_tv, "field 'mHouseEducationTv' and method 'changeClick'");
    target.mHouseEducationTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.changeClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.house_life_tv, "field 'mHouseLifeTv' and method 'changeClick'");
    target.mHouseLifeTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.changeClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.house_health_tv, "field 'mHouseHealthTv' and method 'changeClick'");
    target.mHouseHealthTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.changeClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.house_food_tv, "field 'mHouseFoodTv' and method 'changeClick'");
    target.mHouseFoodTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.changeClick(view);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  public static void reset(AroundConfigMapActivity target) {
    target.mToolbar = null;
    target.mMapView = null;
    target.mHouseTranficTv = null;
    target.mHouseEducationTv = null;
    target.mHouseLifeTv = null;
    target.mHouseHealthTv = null;
    target.mHouseFoodTv = null;
  }
}
