/*
 * Binds the buy-ability input screen's views to the activity's fields and connects two click
 * handlers, and clears those fields again on reset. inject finds each view by id through the
 * finder, casts it to the field's declared type and assigns it. The mortgage-year row and the
 * calculate button also get debouncing click listeners that call the activity's handler methods.
 * reset nulls exactly the eight fields that inject assigns, so a bound view added to one method
 * must be added to the other.
 */
package com.raldenia.finder.ui.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class BuyAbilityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyAbilityActivity target, Object source) {
    View view;
    // The third argument names the field, and the handler where there is one, for the error
    // findRequiredView raises when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.available_buy_house_money_editText, "field 'mAvailableBuyHouseMoneyEditText'");
    target.mAvailableBuyHouseMoneyEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.month_pay_editText, "field 'mMonthPayEditText'");
    target.mMonthPayEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.mortgage_year_textView, "field 'mMortgageYearTextView'");
    target.mMortgageYearTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mortgage_year_layout, "field 'mMortgageYearLayout' and method 'onMortgageYearLayoutClick'");
    target.mMortgageYearLayout = (LinearLayout) view;
    // The listener goes on the same view just stored in mMortgageYearLayout;
    // DebouncingOnClickListener drops a repeat click that follows too quickly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMortgageYearLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_buy_house_area_editText, "field 'mScheduleBuyHouseAreaEditText'");
    target.mScheduleBuyHouseAreaEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.calculation_button, "field 'mCalculationButton' and method 'onCalculationButtonClick'");
    target.mCalculationButton = (TextView) view;
    // Taps on the calculate button reach onCalculationButtonClick only while the activity keeps it
    // enabled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCalculationButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.family_month_income_money_editText, "field 'mFamilyMonthIncomeMoneyEditText'");
    target.mFamilyMonthIncomeMoneyEditText = (EditText) view;
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay attached to the views.
   */
  public static void reset(BuyAbilityActivity target) {
    target.mToolbar = null;
    target.mAvailableBuyHouseMoneyEditText = null;
    target.mMonthPayEditText = null;
    target.mMortgageYearTextView = null;
    target.mMortgageYearLayout = null;
    target.mScheduleBuyHouseAreaEditText = null;
    target.mCalculationButton = null;
    target.mFamilyMonthIncomeMoneyEditText = null;
  }
}
