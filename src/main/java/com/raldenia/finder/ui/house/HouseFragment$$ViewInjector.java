/*
 * Binds HouseFragment's toolbar, view toggle, city selector and filter bar from the inflated root.
 * Taps on the toggle go through a debouncing listener to clickTogle. reset nulls the four fields,
 * and HouseFragment calls it from onDestroyView and onDestroy.
 */
package com.raldenia.finder.ui.house;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.finder.R;
import com.raldenia.finder.widget.CitySelectView;
import com.raldenia.finder.widget.HouseFilterView;

public class HouseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HouseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    // The toggle is the only view here with a click handler. clickTogle takes no argument, so the
    // tapped view is not passed on.
    view = finder.findRequiredView(source, R.id.house_toggle, "field 'houseToggle' and method 'clickTogle'");
    target.houseToggle = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickTogle();
        }
      });
    view = finder.findRequiredView(source, R.id.house_city, "field 'mCitySelectView'");
    target.mCitySelectView = (CitySelectView) view;
    view = finder.findRequiredView(source, R.id.house_filter_view, "field 'mHouseFilterView'");
    target.mHouseFilterView = (HouseFilterView) view;
  }

  public static void reset(HouseFragment target) {
    target.mToolbar = null;
    target.houseToggle = null;
    target.mCitySelectView = null;
    target.mHouseFilterView = null;
  }
}
