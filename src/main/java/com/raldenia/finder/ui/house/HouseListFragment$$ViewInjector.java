/*
 * Binds and unbinds HouseListFragment's refresh layout: inject finds the required pull_refresh_rv
 * view in the given source and casts it into the field, and reset sets that field back to null.
 */
package com.raldenia.finder.ui.house;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;

public class HouseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HouseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(HouseListFragment target) {
    target.smartSwipeRefreshLayout = null;
  }
}
