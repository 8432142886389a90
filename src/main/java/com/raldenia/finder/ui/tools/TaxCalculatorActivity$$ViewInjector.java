/*
 * Binds the tax calculator screen's views to the activity's fields and wires two click handlers,
 * each inside a debouncing listener. inject looks up every view by id in the given source and
 * casts it to the field's type, and reset clears the five fields again.
 */
package com.raldenia.finder.ui.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

public class TaxCalculatorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaxCalculatorActivity target, Object source) {
    View view;
    // The quoted text names the field or method in the error that findRequiredView raises when the
    // layout has no view with this id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.unit_price_editText, "field 'mUnitPriceEditText'");
    target.mUnitPriceEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.area_editText, "field 'mAreaEditText'");
    target.mAreaEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.property_textView, "field 'mPropertyTextView'");
    target.mPropertyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.calculation_button, "field 'mCalculationButton' and method 'onCalculationButtonClick'");
    target.mCalculationButton = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCalculationButtonClick();
      }
    });
    // The property row has a click handler but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.property_layout, "method 'onPropertyeLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPropertyeLayoutClick();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in inject stay on their
   * views.
   */
  public static void reset(TaxCalculatorActivity target) {
    target.mToolbar = null;
    target.mUnitPriceEditText = null;
    target.mAreaEditText = null;
    target.mPropertyTextView = null;
    target.mCalculationButton = null;
  }
}
