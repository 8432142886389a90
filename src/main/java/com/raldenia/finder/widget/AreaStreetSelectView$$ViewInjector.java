/*
 * Binds the two list containers of AreaStreetSelectView: list_view1 becomes the area list and
 * list_view2 the street list, and reset clears both.
 */
package com.raldenia.finder.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;

public class AreaStreetSelectView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AreaStreetSelectView target, Object source) {
    View view;
    // The lookup fails with this description if the inflated layout has no such id.
    view = finder.findRequiredView(source, R.id.list_view1, "field 'mAreaLlistView'");
    target.mAreaLlistView = (SmartSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.list_view2, "field 'mStreetLlistView'");
    target.mStreetLlistView = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(AreaStreetSelectView target) {
    target.mAreaLlistView = null;
    target.mStreetLlistView = null;
  }
}
