/*
 * Binds the welcome screen's pager and its three indicator images to fields of a WelcomeActivity,
 * looking each up by id in the source and casting it; reset sets the same four fields back to
 * null.
 */
package com.raldenia.finder.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.finder.R;

public class WelcomeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raldenia.finder.ui.WelcomeActivity target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the quoted description names the field
        // in that error; a view of the wrong type fails at the cast on the next line.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = (android.support.v4.view.ViewPager) view;
        view = finder.findRequiredView(source, R.id.index1, "field 'mIndex1'");
        target.mIndex1 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.index2, "field 'mIndex2'");
        target.mIndex2 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.index3, "field 'mIndex3'");
        target.mIndex3 = (android.widget.ImageView) view;
    }

    public static void reset(com.raldenia.finder.ui.WelcomeActivity target) {
        target.mViewPager = null;
        target.mIndex1 = null;
        target.mIndex2 = null;
        target.mIndex3 = null;
    }
}
