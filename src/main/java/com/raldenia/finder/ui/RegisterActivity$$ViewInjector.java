/*
 * Binds RegisterActivity's views and click handlers. inject looks up each id with findRequiredView
 * and casts it into the matching field. For get_code, user_agree_tv, reg_submit and pwd_hide it
 * also attaches a DebouncingOnClickListener that calls the activity method named in the
 * description. pwd_hide gets only a listener and no field. reset nulls the eight fields but leaves
 * the listeners on the views.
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

public class RegisterActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_account, "field 'mRegAccount'");
    target.mRegAccount = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'getCodeClick'");
    target.mGetCode = (TextView) view;
    // DebouncingOnClickListener ignores further clicks for a short time after one it has handled,
    // so a quick double tap requests the code once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCodeClick();
      }
    }
    );
    view = finder.findRequiredView(source, R.id.code_reg, "field 'mCodeReg'");
    target.mCodeReg = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.pwd_hide_img, "field 'mPwdHideImg'");
    target.mPwdHideImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'mRegPwd'");
    target.mRegPwd = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.user_agree_tv, "field 'mUserAgreeTv' and method 'onUserAgreeClick'");
    target.mUserAgreeTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserAgreeClick();
      }
    }
    );
    view = finder.findRequiredView(source, R.id.reg_submit, "field 'mRegSubmit' and method 'submitClick'");
    target.mRegSubmit = (TextView) view;
    // Submission goes through the same debounce, which keeps a double tap from sending two
    // registration requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitClick();
      }
    }
    );
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    // The pwd_hide view only serves as the click target. The icon whose selected state flips is
    // the separate pwd_hide_img field.
    view = finder.findRequiredView(source, R.id.pwd_hide, "method 'pwdHide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pwdHide();
      }
    }
    );
  }

  /**
   * Only fields are cleared. The click listeners still hold target until the views themselves are
   * released.
   */
  public static void reset(RegisterActivity target) {
    target.mRegAccount = null;
    target.mGetCode = null;
    target.mCodeReg = null;
    target.mPwdHideImg = null;
    target.mRegPwd = null;
    target.mUserAgreeTv = null;
    target.mRegSubmit = null;
    target.mToolbar = null;
  }
}
