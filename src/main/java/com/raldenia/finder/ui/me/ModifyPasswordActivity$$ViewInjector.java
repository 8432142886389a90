/*
 * Binds the password screen's toolbar and two password fields from a view hierarchy into the
 * activity, and clears them again. inject looks up each view by id and casts it, and reset nulls
 * the same three fields.
 */
package com.raldenia.finder.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.DrawClickableEditText;
import com.raldenia.finder.R;

public class ModifyPasswordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raldenia.finder.ui.me.ModifyPasswordActivity target, Object source) {
        View view;
        // findRequiredView throws when the id is absent and puts the quoted field description in
        // its message, so a layout missing any of these ids fails here rather than later.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        view = finder.findRequiredView(source, R.id.oldPwdEditText, "field 'mOldPwdEditText'");
        target.mOldPwdEditText = (DrawClickableEditText) view;
        view = finder.findRequiredView(source, R.id.newPwdEditText, "field 'mNewPwdEditText'");
        target.mNewPwdEditText = (DrawClickableEditText) view;
    }

    public static void reset(com.raldenia.finder.ui.me.ModifyPasswordActivity target) {
        target.mToolbar = null;
        target.mOldPwdEditText = null;
        target.mNewPwdEditText = null;
    }
}
