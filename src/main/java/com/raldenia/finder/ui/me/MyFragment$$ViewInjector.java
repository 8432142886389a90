/*
 * Binds the profile tab's toolbar, avatar, name and address views into the fragment. It also
 * attaches click listeners that forward taps on seven rows to the fragment's handler methods.
 * inject needs every listed id to be present in the source view. reset clears only the four view
 * fields and leaves the listeners on the views.
 */
package com.raldenia.finder.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class MyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raldenia.finder.ui.me.MyFragment target, Object source) {
        View view;
        // findRequiredView throws when an id is missing and names the quoted field or method in
        // the error. Every id here, including the click-only ones, must therefore exist in the
        // layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        view = finder.findRequiredView(source, R.id.avatarImageView, "field 'mAvatarImageView'");
        target.mAvatarImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.username_textView, "field 'mUsernameTextView'");
        target.mUsernameTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.addr_textView, "field 'mAddrTextView'");
        target.mAddrTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fangdai_textView, "method 'onFangdaiClick'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until a
        // main-thread post re-enables them, so a rapid double tap runs the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // The handler takes no arguments, so the clicked view is not passed on.
                target.onFangdaiClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tax_textView, "method 'onTaxClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onTaxClick();
            }
        });
        view = finder.findRequiredView(source, R.id.evaluate_textView, "method 'onBuyHouseEvaluateClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onBuyHouseEvaluateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.favorite_house_textView, "method 'onFavoriteHouseClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onFavoriteHouseClick();
            }
        });
        view = finder.findRequiredView(source, R.id.groupon_log_textView, "method 'onGrouponLogClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onGrouponLogClick();
            }
        });
        view = finder.findRequiredView(source, R.id.about_textView, "method 'onAboutClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onAboutClick();
            }
        });
        // The header area is bound like the rows above, through the same debounced listener.
        view = finder.findRequiredView(source, R.id.header_layout, "method 'onHeaderLayoutClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onHeaderLayoutClick();
            }
        });
    }

    /**
     * Only the fields are nulled. The anonymous listeners set in inject still capture the target
     * for as long as the views keep them.
     */
    public static void reset(com.raldenia.finder.ui.me.MyFragment target) {
        target.mToolbar = null;
        target.mAvatarImageView = null;
        target.mUsernameTextView = null;
        target.mAddrTextView = null;
    }
}
