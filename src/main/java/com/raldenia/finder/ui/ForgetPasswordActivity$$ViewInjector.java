/*
 * Binds the password-reset screen's views to a ForgetPasswordActivity's fields and wires its three
 * click handlers. inject must run after the layout is set, and reset clears the field references
 * afterwards. Each lookup goes through the ButterKnife finder, which resolves the id inside source
 * and fails with the quoted description when the view is absent. A layout that drops one of these
 * ids therefore fails at inject time.
 */
package com.raldenia.finder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.finder.R;

public class ForgetPasswordActivity$$ViewInjector {
    /**
     * source is the object the finder searches, which is the activity itself when called through
     * ButterKnife.inject(this). Each found view is cast to its field's type, so a layout widget of
     * another class raises ClassCastException here.
     */
    public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.forget_account, "field 'mForgetAccount'");
        target.mForgetAccount = (ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.forget_get_code, "field 'mForgetGetCode' and method 'getCodeClick'");
        target.mForgetGetCode = (TextView) view;
        // ButterKnife's debouncing listener lets a rapid double tap reach getCodeClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCodeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.code_forget, "field 'mCodeForget'");
        target.mCodeForget = (ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.forget_pwd_hide_img, "field 'mForgetPwdHideImg'");
        target.mForgetPwdHideImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd'");
        target.mForgetPwd = (ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.forget_submit, "field 'mForgetSubmit' and method 'submitClick'");
        target.mForgetSubmit = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        // The show/hide toggle gets a click handler but no field, which is why reset has no entry
        // for it.
        view = finder.findRequiredView(source, R.id.forget_pwd_hide, "method 'pwdHide'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pwdHide();
            }
        });
    }

    /**
     * Only the field references are cleared; listeners already set on the views stay attached.
     */
    public static void reset(ForgetPasswordActivity target) {
        target.mForgetAccount = null;
        target.mForgetGetCode = null;
        target.mCodeForget = null;
        target.mForgetPwdHideImg = null;
        target.mForgetPwd = null;
        target.mForgetSubmit = null;
        target.mToolbar = null;
    }
}
