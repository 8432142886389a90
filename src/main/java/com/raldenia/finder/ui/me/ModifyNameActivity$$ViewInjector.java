/*
 * Binds the toolbar and the name edit field of a ModifyNameActivity layout to its fields when the
 * activity injects, failing if either id is missing; reset clears both.
 */
package com.raldenia.finder.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.DrawClickableEditText;
import com.raldenia.finder.R;

public class ModifyNameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ModifyNameActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        // The view is cast to DrawClickableEditText, so the view at this id in the layout must be
        // of that type.
        view = finder.findRequiredView(source, R.id.usernameEditText, "field 'mUsernameEditText'");
        target.mUsernameEditText = (DrawClickableEditText) view;
    }

    public static void reset(ModifyNameActivity target) {
        target.mToolbar = null;
        target.mUsernameEditText = null;
    }
}
