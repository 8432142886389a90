/*
 * Binds the toolbar of a ChangeCityActivity layout to its mToolbar field on inject, failing if the
 * id is missing, and clears that field on reset.
 */
package com.raldenia.finder.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class ChangeCityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChangeCityActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
    }

    public static void reset(ChangeCityActivity target) {
        target.mToolbar = null;
    }
}
