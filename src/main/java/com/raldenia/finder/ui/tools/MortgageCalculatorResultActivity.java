/*
 * Shows mortgage figures for the values parcel from the calculator screen under two repayment
 * schemes. init shows total price, down payment and loan amount, then countCapital fills the
 * equal-principal figures and countInst the equal-instalment figures. Both choose by mortgageMode:
 * 0 uses the business loan, 1 the cpf loan, and any other value adds the two. Loan amounts are
 * multiplied by 10000 before the math, and the recalculate button finishes with RESULT_OK.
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

public class MortgageCalculatorResultActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar) CenterTitleToolbar mToolbar;
    @InjectView(R.id.house_total_price_textView) TextView mHouseTotalPriceTextView;
    @InjectView(R.id.first_pay_money_textView) TextView mFirstPayMoneyTextView;
    @InjectView(R.id.loan_money_textView) TextView mLoanMoneyTextView;
    @InjectView(R.id.interest_total_textView) TextView mInterestTotalTextView;
    @InjectView(R.id.month_pay_textView) TextView mMonthPayTextView;
    @InjectView(R.id.money_total_textView) TextView mMoneyTotalTextView;
    @InjectView(R.id.first_month_pay_textView) TextView mFirstMonthPayTextView;
    @InjectView(R.id.month_decrease_textView) TextView mMonthDecreaseTextView;
    @InjectView(R.id.recalculation_button) TextView mRecalculationButton;

    public static void startActivity(Activity context, MortgageCalculatorActivity.CalculatorValues values) {
        Intent it = new Intent(context, MortgageCalculatorResultActivity.class);
        it.putExtra("values", values);
        // Started for a result with request code 1 so the button's RESULT_OK reaches the launching
        // activity.
        context.startActivityForResult(it, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mortgage_calculator_result_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.calculator_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        values = getIntent().getParcelableExtra("values");
        init(values);
    }

    private void init(MortgageCalculatorActivity.CalculatorValues values) {
        mHouseTotalPriceTextView.setText(String.valueOf(values.houseTotalPrice));
        // Down payment is price × firstPayScale at one decimal, and the loan is the rest; a price
        // of 100 with scale 0.3 shows "30.0" and "70.0". String.format uses the default locale.
        mFirstPayMoneyTextView.setText(String.format("%.1f", values.houseTotalPrice * values.firstPayScale));
        mLoanMoneyTextView.setText(String.format("%.1f", values.houseTotalPrice - (values.houseTotalPrice * values.firstPayScale)));
        countCapital();
        countInst();
    }

    private MortgageCalculatorActivity.CalculatorValues values;

    /**
     * 等额本金
     */
    private void countCapital() {
        float monthPay = 0, tempMonthDecrease = 0, interestTotal = 0;
        float[] result = null;
        // Mode 0 is business only, mode 1 is cpf only, and any other value combines both loans.
        switch (values.mortgageMode) {
            case 0:
                result = calculationCapital(values.businessMoney * 10000, values.year, values.businessRate);
                monthPay = result[0];
                tempMonthDecrease = result[1];
                interestTotal = result[2];
                break;
            case 1:
                result = calculationCapital(values.cpfLoanMoney * 10000, values.year, values.cpfRate);
                monthPay = result[0];
                tempMonthDecrease = result[1];
                interestTotal = result[2];
                break;
            default:
                final float[] cpfLoanResult = calculationCapital(values.cpfLoanMoney * 10000, values.year, values.cpfRate);
                final float[] businessLoanResult = calculationCapital(values.businessMoney * 10000, values.year, values.businessRate);
                // In the combined case, the first-month payments, monthly decreases and total
                // interest of the two loans are each summed.
                monthPay = cpfLoanResult[0] + businessLoanResult[0];
                tempMonthDecrease = cpfLoanResult[1] + businessLoanResult[1];
                interestTotal = businessLoanResult[2] + cpfLoanResult[2];
                break;
        }

        mMoneyTotalTextView.setText(String.valueOf(round(interestTotal)));
        mFirstMonthPayTextView.setText(String.valueOf(round(monthPay)));
        mMonthDecreaseTextView.setText(String.valueOf(round(tempMonthDecrease)));
    }

    /**
     * Returns {first month's payment, monthly decrease, total interest}, each rounded to two
     * decimals.
     */
    private static float[] calculationCapital(final float money, final int year, final float rate) {
        float monthRage = rate / 12;//月利率
        int month = year * 12;
        float sumMoney = 0;//本息总和
        final float avgMoney = money / month;// 每个月的本金（固定）
        float tmpMonthPay = 0;// 每月
        float monthPay = 0;//首月
        for (int i = 0; i < month; i++) {
            // Only the first pass's value is kept: avgMoney + money × monthRage. 120000 over 12
            // months at rate 0.06 gives 10000 + 600 = 10600.
            tmpMonthPay = avgMoney + (money - sumMoney) * monthRage;
            sumMoney += tmpMonthPay;
            if (i == 0) {
                monthPay = round(tmpMonthPay);
            }
        }
        // Each month's payment falls by one month's interest on the fixed principal share: 10000 ×
        // 0.005 = 50.
        float tempMonthDecrease = round(avgMoney * monthRage);// 每月递减
        // Total interest is (n+1)·P·r/2; the example gives 13 × 120000 × 0.005 / 2 = 3900.
        float interestTotal = round(((month + 1) * money * monthRage) / 2);
        return new float[]{monthPay, tempMonthDecrease, interestTotal};
    }

    /**
     * 等额本息
     */
    private void countInst() {
        float monthPay = 0, interestTotal = 0;
        float[] result = null;
        switch (values.mortgageMode) {
            case 0:
                result = calculationInterest(values.businessMoney * 10000, values.year, values.businessRate);
                monthPay = result[0];
                interestTotal = result[1];
                break;
            case 1:
                result = calculationInterest(values.cpfLoanMoney * 10000, values.year, values.cpfRate);
                monthPay = result[0];
                interestTotal = result[1];
                break;
            default:
                final float[] cpfResult = calculationInterest(values.cpfLoanMoney * 10000, values.year, values.cpfRate);
                final float[] businessResult = calculationInterest(values.businessMoney * 10000, values.year, values.businessRate);
                monthPay = cpfResult[0] + businessResult[0];
                interestTotal = businessResult[1] + cpfResult[1];
                break;
        }

        mInterestTotalTextView.setText(String.valueOf(round(interestTotal)));
        mMonthPayTextView.setText(String.valueOf(round(monthPay)));
    }

    /**
     * Fixed payment is P·r·(1+r)^n / ((1+r)^n − 1). For 120000 over 1 year at 0.06, tmp ≈
     * 1.061678, the payment ≈ 10328.0, and interest ≈ 12 × 10328 − 120000 = 3936.
     */
    public static float[] calculationInterest(final float money, final int year, final float rate) {
        // rate / 12 is computed in float and only then widened to double.
        double monthRage = rate / 12;//月利率
        int month = year * 12;//月数
        double tmp = Math.pow(1 + monthRage, month);
        float monthPay = (float) ((money * monthRage * tmp) / (Math.pow(monthRage + 1, month) - 1));// 每月月供
        // monthPay is returned unrounded; countInst rounds it when displaying.
        float interestTotal = month * monthPay - money;// 总利息
        interestTotal = round(interestTotal);
        return new float[]{monthPay, interestTotal};
    }

    /**
     * Same half-up two-decimal rounding as the buy-ability result screen; zero returns 0 without
     * building a BigDecimal.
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
        // RESULT_OK tells the launching calculator screen that the user asked to recalculate.
        setResult(RESULT_OK);
        finish();
    }
}
