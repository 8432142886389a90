/*
 * Turns the buyer's inputs into an affordable total price and a price per unit of area. It reads
 * the CalculatorValues parcel from the launching intent and picks a rate from the stored rate
 * object by term. It then adds the available money to the present value of the monthly payment
 * over the term. Both results are shown rounded to two decimals, and the recalculate button
 * returns RESULT_OK so the input screen clears its fields.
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
import com.raldenia.finder.bean.RateObjectBean;
import com.raldenia.finder.helper.UserHelper;

import java.math.BigDecimal;

public class BuyAbilityResultActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar) CenterTitleToolbar mToolbar;
    @InjectView(R.id.available_buy_house_money_textView) TextView mAvailableBuyHouseMoneyTextView;
    @InjectView(R.id.first_pay_money_textView) TextView mFirstPayMoneyTextView;
    @InjectView(R.id.recalculation_button) TextView mRecalculationButton;

    public static void startActivity(Activity activity, BuyAbilityActivity.CalculatorValues values) {
        Intent intent = new Intent(activity, BuyAbilityResultActivity.class);
        intent.putExtra("values", values);
        // Request code 1 is not checked by BuyAbilityActivity.onActivityResult, which looks only
        // at the result code.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_ability_result_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.calculator_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        values = getIntent().getParcelableExtra("values");
        // Available money is scaled from ten-thousands to plain units here, and the total is
        // divided back by 10000 for display.
        calculaction(
                values.availableBuyHouseMoney * 10000,
                values.familyMonthIncomeMoney,
                values.monthPay,
                values.year,
                values.scheduleBuyHouseArea
        );
    }

    BuyAbilityActivity.CalculatorValues values;

    private void calculaction(float availableBuyHouseMoney, float familyMonthIncomeMoney, float monthPay, int year, int area) {
        final RateObjectBean ro = UserHelper.getInstance(this).getRateObjectBean();
        float mortgageRate = ro.businessFiveYear;

        // A term of up to 5 years keeps businessFiveYear, and any longer term uses
        // businessUnlimited.
        if (year > 5) {
            mortgageRate = ro.businessUnlimited;
        }

        float miniRate = mortgageRate / 12;
        int month = year * 12;
        float pro = (float) Math.pow(1 + miniRate, month);

        // Loan value is monthPay*(p-1)/(p*r) with p=(1+r)^n. With r=0.005 and n=12, p is about
        // 1.0617 and the factor is about 11.62, so a 5000 monthly payment adds about 58,100. A
        // 0-year term makes pro 1 and the quotient 0/0.
        float houseTotal = availableBuyHouseMoney + (pro - 1) * monthPay / (pro * miniRate);
        // area is an int, which the input screen only sends when it is greater than 0.
        float unitPrice = houseTotal / area;

        mAvailableBuyHouseMoneyTextView.setText(String.valueOf(round(houseTotal / 10000)));
        mFirstPayMoneyTextView.setText(String.valueOf(round(unitPrice)));
    }

    /**
     * Rounds half-up to two decimals through BigDecimal; zero returns 0 directly. The float is
     * widened to its exact binary value first, so a value printed as x.xx5 can round down.
     */
    private static float round(float d) {
        float result = 0;
        if (d != 0) {
            BigDecimal b = new BigDecimal(d);
            result = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return result;
    }

    @OnClick(R.id.recalculation_button)
    protected void onReCalculationButtonClick() {
        // Signals the input screen to clear its fields before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
