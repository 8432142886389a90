/*
 * Shows the total price and deed tax for the values passed in by TaxCalculatorActivity, and lets
 * the user go back to recalculate. startActivity stores the parcel under the "values" key that
 * onCreate reads back, and init derives the figures once from it.
 */
package com.raldenia.finder.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;

import java.math.BigDecimal;

public class TaxCalculatorResultActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.house_total_price_textView)
    TextView mHouseTotalPriceTextView;
    @InjectView(R.id.deed_tax_textView)
    TextView mDeedTaxTextView;
    @InjectView(R.id.total_textView)
    TextView mTotalTextView;
    @InjectView(R.id.recalculation_button)
    TextView mRecalculationButton;

    private TaxCalculatorActivity.CalculatorValues values;

    /**
     * Takes the calculator activity rather than any Context because the screen is started for a
     * result, with request code 1.
     */
    public static void startActivity(TaxCalculatorActivity activity, TaxCalculatorActivity.CalculatorValues values) {
        Intent it = new Intent(activity, TaxCalculatorResultActivity.class);
        it.putExtra("values", values);
        activity.startActivityForResult(it, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax_calculator_result_activity);
        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.calculator_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);

        // This must be read before init, which dereferences values.
        values = getIntent().getParcelableExtra("values");

        init();
    }

    private void init() {
        float price = values.price;
        float area = values.area;
        int property = values.property;

        // The rate depends on area and property index: above 140 it is 0.03, below 90 with
        // property index 0 it is 0.01, and otherwise it is 0.015. For example, price 10000, area
        // 80 and property 0 give a deed tax of 10000 * 0.01 * 80 = 8000 and a shown total price of
        // 10000 * 80 / 10000 = 80.
        float rate = 0.015f;
        if (area > 140) {
            rate = 0.03f;
        } else if (area < 90 && area < 90 && property == 0) {
            rate = 0.01f;
        }

        double deedTax = (price * rate) * area;

        mHouseTotalPriceTextView.setText(String.valueOf(round(price * area / 10000)));
        mDeedTaxTextView.setText(String.valueOf(round(deedTax)));
        mTotalTextView.setText(String.valueOf(round(deedTax)));

    }

    /**
     * Rounds half up to two decimals through BigDecimal, so 12.3456 becomes 12.35; exactly zero
     * returns 0.0 directly.
     */
    public static double round(double d) {
        if (d != 0.0) {
            BigDecimal bd = new BigDecimal(d);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.doubleValue();
        }
        return 0.0;
    }

    @OnClick(R.id.recalculation_button)
    protected void onReCalculationButtonClick() {
        // RESULT_OK tells the calculator screen to reset its inputs to "0".
        setResult(Activity.RESULT_OK);
        finish();
    }
}
