/*
 * Binds the five views of the favourites list layout to FavHouseListActivity fields and attaches
 * click handlers for the select-all, edit and delete buttons; reset nulls all five fields.
 */
package com.raldenia.finder.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;

public class FavHouseListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FavHouseListActivity target, Object source) {
        View view;
        // The description names both the field and the method, so a missing id reports both
        // bindings in its error.
        view = finder.findRequiredView(source, R.id.all_tv, "field 'mAllTv' and method 'allSelectClick'");
        target.mAllTv = (TextView) view;
        // Debounced, so a quick double tap toggles select-all only once instead of flipping it
        // straight back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allSelectClick();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_tv, "field 'mEditTv' and method 'editClick'");
        target.mEditTv = (TextView) view;
        // The edit handler sits on the same view as mEditTv, whose text and visibility the
        // activity changes while editing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editClick();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'mPullRefreshRv'");
        target.mPullRefreshRv = (SmartSwipeRefreshLayout) view;
        // A missing del_btn id fails injection here, after the fields above have already been
        // assigned.
        view = finder.findRequiredView(source, R.id.del_btn, "field 'mDelBtn' and method 'delClick'");
        target.mDelBtn = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delClick();
            }
        });
    }

    public static void reset(FavHouseListActivity target) {
        target.mAllTv = null;
        target.mEditTv = null;
        target.mToolbar = null;
        target.mPullRefreshRv = null;
        target.mDelBtn = null;
    }
}
