/*
 * Binds the views of the MyInfoActivity layout to that activity's fields and attaches its click
 * handlers; reset clears the same fields. inject looks up each id through the finder, casts the
 * view to the field's type and stores it in the target. Each row that can be edited also gets a
 * listener that calls the matching handler on the target. phone_layout is bound but has no
 * listener. reset nulls all thirteen fields that inject sets.
 */
package com.raldenia.finder.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class MyInfoActivity$$ViewInjector {
  /**
   * target is final so that the anonymous listeners below can still call its handlers after inject
   * returns. source is whatever the finder searches for the ids, such as the activity itself.
   */
  public static void inject(ButterKnife.Finder finder, final MyInfoActivity target, Object source) {
    View view;
    // If the id is not in the layout, findRequiredView throws, and the quoted text names the field
    // and handler in that error. A missing view therefore fails during inject rather than later as
    // a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.headImageView, "field 'mHeadImageView'");
    target.mHeadImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout' and method 'onAvatarLayoutClick'");
    target.mHeadLayout = (LinearLayout) view;
    // The debouncing listener ignores repeated clicks that arrive before the previous one has been
    // handled. A quick double tap on the avatar row then opens the picker dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mobileTextView, "field 'mMobileTextView'");
    target.mMobileTextView = (TextView) view;
    // The phone row is stored but gets no click listener, so the phone number cannot be edited
    // from this screen.
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mPhoneLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'mNameTextView'");
    target.mNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_layout, "field 'mNameLayout' and method 'onNameLayoutClick'");
    target.mNameLayout = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.genderTextView, "field 'mGenderTextView'");
    target.mGenderTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.gender_layout, "field 'mGenderLayout' and method 'onGenderClick'");
    target.mGenderLayout = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.regionTextView, "field 'mRegionTextView'");
    target.mRegionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.region_layout, "field 'mRegionLayout' and method 'onRegionLayoutClick'");
    target.mRegionLayout = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegionLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.modify_pwd_layout, "field 'mModifyPwdLayout' and method 'onPwdClick'");
    target.mModifyPwdLayout = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPwdClick();
      }
    });
    // The logout button with id logout_submit is stored in the field mRegSubmit, so this
    // assignment depends on that exact field name in MyInfoActivity.
    view = finder.findRequiredView(source, R.id.logout_submit, "field 'mRegSubmit' and method 'logoutClick'");
    target.mRegSubmit = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logoutClick();
      }
    });
  }

  /**
   * reset clears only the field references. The listeners stay attached to the views themselves.
   */
  public static void reset(MyInfoActivity target) {
    target.mToolbar = null;
    target.mHeadImageView = null;
    target.mHeadLayout = null;
    target.mMobileTextView = null;
    target.mPhoneLayout = null;
    target.mNameTextView = null;
    target.mNameLayout = null;
    target.mGenderTextView = null;
    target.mGenderLayout = null;
    target.mRegionTextView = null;
    target.mRegionLayout = null;
    target.mModifyPwdLayout = null;
    target.mRegSubmit = null;
  }
}
