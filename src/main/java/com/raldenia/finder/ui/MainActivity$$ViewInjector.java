/*
 * Binds MainActivity's pager and three tab text views into its fields. inject finds each id with
 * findRequiredView, which fails with the quoted field name if the view is missing, then casts it
 * to the field's type; reset sets the same four fields back to null.
 */
package com.raldenia.finder.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.view.TabViewPager;
import com.raldenia.finder.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (TabViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_house_tv, "field 'mTabHouseTv'");
    target.mTabHouseTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_home_tv, "field 'mTabHomeTv'");
    target.mTabHomeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_my_tv, "field 'mTabMyTv'");
    target.mTabMyTv = (TextView) view;
  }

  public static void reset(MainActivity target) {
    target.mViewPager = null;
    target.mTabHouseTv = null;
    target.mTabHomeTv = null;
    target.mTabMyTv = null;
  }
}
