/*
 * Binds PhotoGalleryActivity's toolbar and touch pager into its fields. inject looks up each id
 * with findRequiredView and casts it to the field's type, and reset nulls both fields.
 */
package com.raldenia.finder.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.view.TouchViewPager;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class PhotoGalleryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PhotoGalleryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (TouchViewPager) view;
  }

  public static void reset(PhotoGalleryActivity target) {
    target.mToolbar = null;
    target.mViewPager = null;
  }
}
