/*
 * Binds the home fragment's toolbar, pull-to-refresh list and city picker to its fields by looking
 * each up by id in the inflated root and casting it; reset nulls all three.
 */
package com.raldenia.finder.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.finder.R;

public class HomeFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raldenia.finder.ui.home.HomeFragment target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, with the quoted text naming the field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
        target.smartSwipeRefreshLayout = (com.raldenia.common.widget.SmartSwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.house_city, "field 'mCitySelectView'");
        target.mCitySelectView = (com.raldenia.finder.widget.CitySelectView) view;
    }

    public static void reset(com.raldenia.finder.ui.home.HomeFragment target) {
        target.mToolbar = null;
        target.smartSwipeRefreshLayout = null;
        target.mCitySelectView = null;
    }
}
