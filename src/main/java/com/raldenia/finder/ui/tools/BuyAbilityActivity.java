/*
 * Collects available money, family monthly income, affordable monthly payment, planned area and a
 * loan term, then hands them to the buy-ability result screen. startActivity opens the screen only
 * when UserHelper holds a rate object. Each text change in the four inputs re-parses all of them
 * into one shared CalculatorValues and enables the calculate button only when all four are
 * positive. The term is chosen in a wheel dialog over 0 to 30 years and kept as an index. When the
 * result screen returns RESULT_OK, the inputs are reset to "0", which also disables the button
 * again.
 */
package com.raldenia.finder.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.RateObjectBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.widget.wheel.WheelDialog;

/**
 * 买房能力评估
 */
public class BuyAbilityActivity extends RaldeniaActivity implements TextWatcher {
    @InjectView(R.id.toolbar) CenterTitleToolbar mToolbar;
    @InjectView(R.id.available_buy_house_money_editText) EditText mAvailableBuyHouseMoneyEditText;
    @InjectView(R.id.month_pay_editText) EditText mMonthPayEditText;
    @InjectView(R.id.mortgage_year_textView) TextView mMortgageYearTextView;
    @InjectView(R.id.mortgage_year_layout) LinearLayout mMortgageYearLayout;
    @InjectView(R.id.schedule_buy_house_area_editText) EditText mScheduleBuyHouseAreaEditText;
    @InjectView(R.id.calculation_button) TextView mCalculationButton;
    @InjectView(R.id.family_month_income_money_editText) EditText mFamilyMonthIncomeMoneyEditText;

    /**
     * The rate object is checked here because the result screen reads its fields directly; without
     * one, a toast is shown and nothing is launched.
     */
    public static void startActivity(Context context) {
        RateObjectBean ro = UserHelper.getInstance(context).getRateObjectBean();
        if (ro == null) {
            UIHelper.ToastMessage(context, R.string.cannt_get_rate_object);
            return;
        }
        Intent intent = new Intent(context, BuyAbilityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_ability_acitivity);
        // inject must run before setSupportActionBar and init, because both use the bound fields.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.buy_house_evaluate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        init();
    }

    private void init() {
        // Index i stands for i years, and yearValues[i] equals i; each label is built from i and
        // i*12, so index 20 gets 20 and 240.
        yearValues = new int[31];
        yearStrArr = new String[31];

        for (int i = 0; i < 31; i++) {
            yearStrArr[i] = getString(R.string.x_year, i, i * 12);
            yearValues[i] = i;
        }

        // Shows the default 20-year label; init has to fill yearStrArr and yearValues before any
        // refreshValues call reads them.
        mMortgageYearTextView.setText(yearStrArr[mortgageYear]);

        // The activity is the only watcher on all four fields, so an edit in any of them runs
        // refreshValues.
        mAvailableBuyHouseMoneyEditText.addTextChangedListener(this);
        mFamilyMonthIncomeMoneyEditText.addTextChangedListener(this);
        mMonthPayEditText.addTextChangedListener(this);
        mScheduleBuyHouseAreaEditText.addTextChangedListener(this);
    }

    private int[] yearValues;
    private String[] yearStrArr;
    private int mortgageYear = 20;

    @OnClick(R.id.mortgage_year_layout)
    protected void onMortgageYearLayoutClick() {
        // The dialog opens on the current index, and a confirm stores the chosen position and its
        // label. It does not call refreshValues, so values.year catches up on the next edit or on
        // calculate.
        WheelDialog pickerUI = new WheelDialog(this);
        pickerUI.setTitle(R.string.schedule_loan_year_limit);
        pickerUI.setItems(yearStrArr);
        pickerUI.setSelectedPosition(mortgageYear);
        pickerUI.setOnValueConfirmListener(new WheelDialog.OnValueConfirmListener() {
            @Override
            public void onResult(int position, String text) {
                mortgageYear = position;
                mMortgageYearTextView.setText(text);
            }
        });
        pickerUI.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each change to any watched field, including the "0" text set in
        // onActivityResult.
        refreshValues();
    }

    /**
     * A single instance is reused by every refresh and is the one parceled to the result screen.
     */
    private CalculatorValues values = new CalculatorValues();

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void refreshValues() {
        values.year = yearValues[mortgageYear];
        // Money is entered in units of ten thousand; the result screen multiplies it by 10000
        // before its calculation.
        values.availableBuyHouseMoney = StringUtils.parseFloat(mAvailableBuyHouseMoneyEditText.getText().toString().trim());
        values.familyMonthIncomeMoney = StringUtils.parseFloat(mFamilyMonthIncomeMoneyEditText.getText().toString().trim());
        values.monthPay = StringUtils.parseFloat(mMonthPayEditText.getText().toString().trim());
        values.scheduleBuyHouseArea = StringUtils.parseInt(mScheduleBuyHouseAreaEditText.getText().toString().trim());
        // The term is not part of this check, so a 0-year term can still be sent.
        mCalculationButton.setEnabled(
                values.availableBuyHouseMoney > 0 && values.familyMonthIncomeMoney > 0
                        && values.monthPay > 0 && values.scheduleBuyHouseArea > 0
        );
    }

    @OnClick(R.id.calculation_button)
    protected void onCalculationButtonClick() {
        // Refreshes again so the parcel carries a term picked in the dialog after the last text
        // edit.
        refreshValues();
        BuyAbilityResultActivity.startActivity(this, values);
    }

    /**
     * Field order in writeToParcel and in the Parcel constructor must match (int, float, float,
     * float, int), or the values arrive shifted into the wrong fields.
     */
    static class CalculatorValues implements Parcelable {
        int year;
        float availableBuyHouseMoney;
        float familyMonthIncomeMoney;
        float monthPay;
        int scheduleBuyHouseArea;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.year);
            dest.writeFloat(this.availableBuyHouseMoney);
            dest.writeFloat(this.familyMonthIncomeMoney);
            dest.writeFloat(this.monthPay);
            dest.writeInt(this.scheduleBuyHouseArea);
        }

        public CalculatorValues() {
        }

        protected CalculatorValues(Parcel in) {
            this.year = in.readInt();
            this.availableBuyHouseMoney = in.readFloat();
            this.familyMonthIncomeMoney = in.readFloat();
            this.monthPay = in.readFloat();
            this.scheduleBuyHouseArea = in.readInt();
        }

        public static final Creator<CalculatorValues> CREATOR = new Creator<CalculatorValues>() {
            public CalculatorValues createFromParcel(Parcel source) {
                return new CalculatorValues(source);
            }

            public CalculatorValues[] newArray(int size) {
                return new CalculatorValues[size];
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes from the result screen's recalculate button; each setText fires
        // onTextChanged, so the button ends up disabled.
        if (resultCode == RESULT_OK) {
            mAvailableBuyHouseMoneyEditText.setText("0");
            mFamilyMonthIncomeMoneyEditText.setText("0");
            mMonthPayEditText.setText("0");
            mScheduleBuyHouseAreaEditText.setText("0");
        }
    }
}
