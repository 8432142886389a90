/*
 * Binds the views of an AboutActivity layout to its fields and routes clicks on two rows to its
 * handler methods. inject runs when the activity calls ButterKnife.inject, and reset clears the
 * fields again.
 */
package com.raldenia.finder.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class AboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so each of these
        // ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
        target.mVersion = (TextView) view;
        view = finder.findRequiredView(source, R.id.about_welcome, "method 'onWelcomeClick'");
        // The debouncing listener ignores rapid repeat taps, so one tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWelcomeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.about_service, "method 'onServiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServiceClick();
            }
        });
    }

    /**
     * Only the two fields are cleared; the click listeners stay on their views.
     */
    public static void reset(AboutActivity target) {
        target.mToolbar = null;
        target.mVersion = null;
    }
}
