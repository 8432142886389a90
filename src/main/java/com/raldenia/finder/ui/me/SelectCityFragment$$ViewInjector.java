/*
 * Binds the refreshable city list in SelectCityFragment's view to its field; reset clears it and
 * is called from the fragment's onDestroyView.
 */
package com.raldenia.finder.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;

public class SelectCityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectCityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartSwipeRefreshLayout, "field 'mSmartSwipeRefreshLayout'");
    target.mSmartSwipeRefreshLayout = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(SelectCityFragment target) {
    target.mSmartSwipeRefreshLayout = null;
  }
}
