/*
 * Binds the result screen's toolbar, three result text views and recalculate button to the
 * activity's fields. Debounced clicks on that button are routed to onReCalculationButtonClick, and
 * reset clears the five fields.
 */
package com.raldenia.finder.ui.tools;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class TaxCalculatorResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaxCalculatorResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.house_total_price_textView, "field 'mHouseTotalPriceTextView'");
    target.mHouseTotalPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.deed_tax_textView, "field 'mDeedTaxTextView'");
    target.mDeedTaxTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_textView, "field 'mTotalTextView'");
    target.mTotalTextView = (TextView) view;
    // This one view supplies both a field and a click method, so the description names both; it
    // appears in the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.recalculation_button, "field 'mRecalculationButton' and method 'onReCalculationButtonClick'");
    target.mRecalculationButton = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onReCalculationButtonClick();
      }
    });
  }

  /**
   * The click listener set in inject stays on the button after its field is cleared.
   */
  public static void reset(TaxCalculatorResultActivity target) {
    target.mToolbar = null;
    target.mHouseTotalPriceTextView = null;
    target.mDeedTaxTextView = null;
    target.mTotalTextView = null;
    target.mRecalculationButton = null;
  }
}
