/*
 * Binds the toolbar and the refreshable list from the PurchaseRecordsActivity layout to that
 * activity's fields; reset nulls both.
 */
package com.raldenia.finder.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;

public class PurchaseRecordsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PurchaseRecordsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    // The list is found under the id pull_refresh_rv, so a layout without that id makes inject
    // throw immediately.
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(PurchaseRecordsActivity target) {
    target.mToolbar = null;
    target.smartSwipeRefreshLayout = null;
  }
}
