/*
 * Binds the buy-ability result screen's toolbar, two output text views and the recalculate button
 * to the activity's fields. The button's debounced click calls onReCalculationButtonClick, and
 * reset nulls the same four fields that inject assigns.
 */
package com.raldenia.finder.ui.tools;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class BuyAbilityResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyAbilityResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.available_buy_house_money_textView, "field 'mAvailableBuyHouseMoneyTextView'");
    target.mAvailableBuyHouseMoneyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.first_pay_money_textView, "field 'mFirstPayMoneyTextView'");
    target.mFirstPayMoneyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.recalculation_button, "field 'mRecalculationButton' and method 'onReCalculationButtonClick'");
    target.mRecalculationButton = (TextView) view;
    // The debouncing listener ignores a second tap that follows too quickly, so a single finish is
    // triggered.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onReCalculationButtonClick();
        }
      });
  }

  public static void reset(BuyAbilityResultActivity target) {
    target.mToolbar = null;
    target.mAvailableBuyHouseMoneyTextView = null;
    target.mFirstPayMoneyTextView = null;
    target.mRecalculationButton = null;
  }
}
