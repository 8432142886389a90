/*
 * Binds the four TextView fields of a PurchaseListAdapter row holder by looking up each id in
 * source through the ButterKnife finder. The finder fails with the given field description when a
 * view is absent. reset sets all four fields back to null.
 */
package com.raldenia.finder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.finder.R;

public class PurchaseListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PurchaseListAdapter.ViewHolder target, Object source) {
    View view;
    // The holder's fields have no access modifier, so this class in the same package can assign
    // them directly.
    view = finder.findRequiredView(source, R.id.house_name_records, "field 'mHouseNameRecords'");
    target.mHouseNameRecords = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_records, "field 'mPriceRecords'");
    target.mPriceRecords = (TextView) view;
    view = finder.findRequiredView(source, R.id.already_group_records, "field 'mAlreadyGroupRecords'");
    target.mAlreadyGroupRecords = (TextView) view;
    view = finder.findRequiredView(source, R.id.wait_notice_records, "field 'mWaitNoticeRecords'");
    target.mWaitNoticeRecords = (TextView) view;
  }

  public static void reset(PurchaseListAdapter.ViewHolder target) {
    target.mHouseNameRecords = null;
    target.mPriceRecords = null;
    target.mAlreadyGroupRecords = null;
    target.mWaitNoticeRecords = null;
  }
}
