/*
 * Binds ten views of the mortgage result screen: the toolbar, eight output text views and the
 * recalculate button. Each lookup uses findRequiredView with a description naming the field, and
 * the view is cast to the field's declared type. The recalculate button's debounced click calls
 * onReCalculationButtonClick. reset nulls exactly the ten fields inject assigns, so a field added
 * to one method must be added to the other.
 */
package com.raldenia.finder.ui.tools;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class MortgageCalculatorResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MortgageCalculatorResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.house_total_price_textView, "field 'mHouseTotalPriceTextView'");
    target.mHouseTotalPriceTextView = (TextView) view;
    // The same id is bound on the buy-ability result screen; each lookup searches only its own
    // source.
    view = finder.findRequiredView(source, R.id.first_pay_money_textView, "field 'mFirstPayMoneyTextView'");
    target.mFirstPayMoneyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.loan_money_textView, "field 'mLoanMoneyTextView'");
    target.mLoanMoneyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.interest_total_textView, "field 'mInterestTotalTextView'");
    target.mInterestTotalTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.month_pay_textView, "field 'mMonthPayTextView'");
    target.mMonthPayTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_total_textView, "field 'mMoneyTotalTextView'");
    target.mMoneyTotalTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.first_month_pay_textView, "field 'mFirstMonthPayTextView'");
    target.mFirstMonthPayTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.month_decrease_textView, "field 'mMonthDecreaseTextView'");
    target.mMonthDecreaseTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.recalculation_button, "field 'mRecalculationButton' and method 'onReCalculationButtonClick'");
    target.mRecalculationButton = (TextView) view;
    // The debouncing listener drops a repeat tap that follows too quickly, so the handler's
    // setResult and finish run once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onReCalculationButtonClick();
        }
      });
  }

  /**
   * The listener set in inject stays on the button; only the field references are cleared.
   */
  public static void reset(MortgageCalculatorResultActivity target) {
    target.mToolbar = null;
    target.mHouseTotalPriceTextView = null;
    target.mFirstPayMoneyTextView = null;
    target.mLoanMoneyTextView = null;
    target.mInterestTotalTextView = null;
    target.mMonthPayTextView = null;
    target.mMoneyTotalTextView = null;
    target.mFirstMonthPayTextView = null;
    target.mMonthDecreaseTextView = null;
    target.mRecalculationButton = null;
  }
}
