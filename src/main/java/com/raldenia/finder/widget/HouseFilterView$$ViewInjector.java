/*
 * Binds the three filter tabs of a HouseFilterView by ID, storing each in its matching field and
 * sending its clicks to clickArea. It uses a debouncing listener so rapid repeat taps are dropped.
 * reset only nulls the fields and leaves the click listeners in place.
 */
package com.raldenia.finder.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.finder.R;

public class HouseFilterView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HouseFilterView target, Object source) {
    View view;
    // findRequiredView throws, using this description, when the ID is missing from the source
    // layout.
    view = finder.findRequiredView(source, R.id.tab_area, "field 'mTabAreaView' and method 'clickArea'");
    target.mTabAreaView = (ViewGroup) view;
    // Each tab gets its own listener; clickArea then tells the tabs apart by view ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickArea((ViewGroup) v);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_price, "field 'mTabPriceView' and method 'clickArea'");
    target.mTabPriceView = (ViewGroup) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickArea((ViewGroup) v);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_house_type, "field 'mTabHouseTypeView' and method 'clickArea'");
    target.mTabHouseTypeView = (ViewGroup) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickArea((ViewGroup) v);
        }
      });
  }

  /**
   * Nulls the fields only; listeners already attached to the views stay active.
   */
  public static void reset(HouseFilterView target) {
    target.mTabAreaView = null;
    target.mTabPriceView = null;
    target.mTabHouseTypeView = null;
  }
}
