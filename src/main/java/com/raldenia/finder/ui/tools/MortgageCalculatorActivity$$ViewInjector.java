/*
 * Binds the mortgage calculator screen's views and click handlers to an activity's fields and
 * methods, and clears them again. inject looks up each view by resource id in source through the
 * finder, casts it to the field's type and stores it on target. The five tappable rows and the
 * calculate control also get a listener that forwards to one of target's handler methods. reset
 * nulls the same fields that inject sets, so the two methods must list the same fields.
 */
package com.raldenia.finder.ui.tools;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.finder.R;

/**
 * Has only static methods. They write the activity's package-private fields directly, so those
 * fields cannot be made private.
 */
public class MortgageCalculatorActivity$$ViewInjector {
  /**
   * Every lookup is required. The description string names the field, and the method where one is
   * bound, so a missing id fails with a message naming what could not be bound. The casts assume
   * the layout declares each id with a matching widget type; a mismatch throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.raldenia.finder.ui.tools.MortgageCalculatorActivity target, Object source) {
    // Reused for every lookup. Each value is stored on target before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (com.raldenia.common.widget.CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.house_total_price_editText, "field 'mHouseTotalPriceEditText'");
    target.mHouseTotalPriceEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.down_pay_textView, "field 'mDownPayTextView'");
    target.mDownPayTextView = (android.widget.TextView) view;
    // The listener goes on the same view that was just stored, so the row and its handler share
    // one lookup.
    view = finder.findRequiredView(source, R.id.down_pay_layout, "field 'mDownPayLayout' and method 'onDownPayLayoutClick'");
    target.mDownPayLayout = (android.widget.LinearLayout) view;
    // The debouncing listener drops clicks that follow too soon after one it has passed on, so a
    // quick double tap opens one picker dialog, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDownPayLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mortgage_total_price_editText, "field 'mMortgageTotalPriceEditText'");
    target.mMortgageTotalPriceEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.mortgage_mode_textView, "field 'mMortgageModeTextView'");
    target.mMortgageModeTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mortgage_mode_layout, "field 'mMortgageModeLayout' and method 'onMortgageModeLayoutClick'");
    target.mMortgageModeLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMortgageModeLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.provident_fund_mortgage_editText, "field 'mProvidentFundMortgageEditText'");
    target.mProvidentFundMortgageEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.provident_fund_mortgage_money_layout, "field 'mProvidentFundMortgageMoneyLayout'");
    target.mProvidentFundMortgageMoneyLayout = (android.widget.LinearLayout) view;
    // Kept as a plain View with no cast, because the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.provident_fund_mortgage_sp1, "field 'mProvidentFundMortgageSp1'");
    target.mProvidentFundMortgageSp1 = view;
    view = finder.findRequiredView(source, R.id.mortgage_rate_textView, "field 'mMortgageRateTextView'");
    target.mMortgageRateTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.provident_fund_mortgage_rate_layout, "field 'mProvidentFundMortgageRateLayout' and method 'onProvidentFundRateLayoutClick'");
    target.mProvidentFundMortgageRateLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onProvidentFundRateLayoutClick();
        }
      });
    // Kept as a plain View like the other sp views, because only its visibility is changed.
    view = finder.findRequiredView(source, R.id.commerce_mortgage_sp1, "field 'mCommerceMortgageSp1'");
    target.mCommerceMortgageSp1 = view;
    view = finder.findRequiredView(source, R.id.commerce_mortgage_editText, "field 'mCommerceMortgageEditText'");
    target.mCommerceMortgageEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.commerce_mortgage_money_layout, "field 'mCommerceMortgageMoneyLayout'");
    target.mCommerceMortgageMoneyLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.commerce_mortgage_sp2, "field 'mCommerceMortgageSp2'");
    target.mCommerceMortgageSp2 = view;
    view = finder.findRequiredView(source, R.id.commerce_mortgage_rate_textView, "field 'mCommerceMortgageRateTextView'");
    target.mCommerceMortgageRateTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.commerce_mortgage_rate_layout, "field 'mCommerceMortgageRateLayout' and method 'onCommerceMortgageRateLayoutClick'");
    target.mCommerceMortgageRateLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCommerceMortgageRateLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mortgage_year_textView, "field 'mMortgageYearTextView'");
    target.mMortgageYearTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mortgage_year_layout, "field 'mMortgageYearLayout' and method 'onMortgageYearLayoutClick'");
    target.mMortgageYearLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMortgageYearLayoutClick();
        }
      });
    // Typed as a TextView, and the activity calls setEnabled on it. A disabled view does not
    // deliver the click, so this handler runs only while the inputs are complete.
    view = finder.findRequiredView(source, R.id.calculation_button, "field 'mCalculationButton' and method 'onCalculationButtonClick'");
    target.mCalculationButton = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCalculationButtonClick();
        }
      });
  }

  /**
   * Drops each view reference so the activity no longer holds the views. Listeners set by inject
   * stay attached to the views themselves.
   */
  public static void reset(com.raldenia.finder.ui.tools.MortgageCalculatorActivity target) {
    target.mToolbar = null;
    target.mHouseTotalPriceEditText = null;
    target.mDownPayTextView = null;
    target.mDownPayLayout = null;
    target.mMortgageTotalPriceEditText = null;
    target.mMortgageModeTextView = null;
    target.mMortgageModeLayout = null;
    target.mProvidentFundMortgageEditText = null;
    target.mProvidentFundMortgageMoneyLayout = null;
    target.mProvidentFundMortgageSp1 = null;
    target.mMortgageRateTextView = null;
    target.mProvidentFundMortgageRateLayout = null;
    target.mCommerceMortgageSp1 = null;
    target.mCommerceMortgageEditText = null;
    target.mCommerceMortgageMoneyLayout = null;
    target.mCommerceMortgageSp2 = null;
    target.mCommerceMortgageRateTextView = null;
    target.mCommerceMortgageRateLayout = null;
    target.mMortgageYearTextView = null;
    target.mMortgageYearLayout = null;
    target.mCalculationButton = null;
  }
}
