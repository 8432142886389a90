/*
 * Binds the login screen's account, password, toolbar and submit views to LoginActivity fields.
 * Taps on the submit, register and forgot-password views are routed to the matching handlers.
 * Every lookup is required, so a layout lacking one of these ids fails inside inject with the
 * quoted description.
 */
package com.raldenia.finder.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.finder.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_account_et, "field 'mLoginAccountEt'");
        target.mLoginAccountEt = (ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.login_pwd_et, "field 'mLoginPwdEt'");
        target.mLoginPwdEt = (ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        view = finder.findRequiredView(source, R.id.login_submit, "field 'mLoginSubmit' and method 'submitClick'");
        target.mLoginSubmit = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick();
            }
        });
        // The register and forgot-password views get click handlers but no fields, so reset leaves
        // them out.
        view = finder.findRequiredView(source, R.id.login_reg, "method 'registerClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerClick();
            }
        });
        view = finder.findRequiredView(source, R.id.login_forgot_tv, "method 'forgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetClick();
            }
        });
    }

    /**
     * Nulls the four bound fields; click listeners on the views stay in place.
     */
    public static void reset(LoginActivity target) {
        target.mLoginAccountEt = null;
        target.mLoginPwdEt = null;
        target.mToolbar = null;
        target.mLoginSubmit = null;
    }
}
