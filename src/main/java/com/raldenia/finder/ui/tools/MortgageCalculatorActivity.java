/*
 * Runs a house mortgage calculator. The user enters a house price, picks a down-payment share, a
 * loan mode, rate discounts and a term, and the gathered figures go to a result screen. Base rates
 * come from a stored rate bean and are chosen by term, then multiplied by discount factors from
 * resources to build the pickable rate lists. Text watchers keep the derived loan amounts and the
 * CalculatorValues snapshot in step with the fields. A house price edit first recomputes the loan
 * amounts, then any amount edit refreshes the snapshot and the calculate button's enabled state.
 */
package com.raldenia.finder.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
 * The activity itself is the TextWatcher for all four amount fields; only onTextChanged does work.
 */
public class MortgageCalculatorActivity extends RaldeniaActivity implements TextWatcher {
    @InjectView(R.id.toolbar) CenterTitleToolbar mToolbar;
    @InjectView(R.id.house_total_price_editText) EditText mHouseTotalPriceEditText;
    @InjectView(R.id.down_pay_textView) TextView mDownPayTextView;
    @InjectView(R.id.down_pay_layout) LinearLayout mDownPayLayout;
    @InjectView(R.id.mortgage_total_price_editText) EditText mMortgageTotalPriceEditText;
    @InjectView(R.id.mortgage_mode_textView) TextView mMortgageModeTextView;
    @InjectView(R.id.mortgage_mode_layout) LinearLayout mMortgageModeLayout;
    @InjectView(R.id.provident_fund_mortgage_editText) EditText mProvidentFundMortgageEditText;
    @InjectView(R.id.provident_fund_mortgage_money_layout) LinearLayout mProvidentFundMortgageMoneyLayout;
    @InjectView(R.id.provident_fund_mortgage_sp1) View mProvidentFundMortgageSp1;
    @InjectView(R.id.mortgage_rate_textView) TextView mMortgageRateTextView;
    @InjectView(R.id.provident_fund_mortgage_rate_layout) LinearLayout mProvidentFundMortgageRateLayout;
    @InjectView(R.id.commerce_mortgage_sp1) View mCommerceMortgageSp1;
    @InjectView(R.id.commerce_mortgage_editText) EditText mCommerceMortgageEditText;
    @InjectView(R.id.commerce_mortgage_money_layout) LinearLayout mCommerceMortgageMoneyLayout;
    @InjectView(R.id.commerce_mortgage_sp2) View mCommerceMortgageSp2;
    @InjectView(R.id.commerce_mortgage_rate_textView) TextView mCommerceMortgageRateTextView;
    @InjectView(R.id.commerce_mortgage_rate_layout) LinearLayout mCommerceMortgageRateLayout;
    @InjectView(R.id.mortgage_year_textView) TextView mMortgageYearTextView;
    @InjectView(R.id.mortgage_year_layout) LinearLayout mMortgageYearLayout;
    @InjectView(R.id.calculation_button) TextView mCalculationButton;

    /**
     * Labels for the loan modes, indexed by the mode value 0, 1 or 2 that setMortgageMode and
     * CalculatorValues use.
     */
    private String[] mortgageModeStringArray;

    /**
     * Picker labels for the fund and commercial rates. rebuildRates rebuilds them whenever the
     * base rates change.
     */
    private String[] cpfRateStrArr;
    private String[] businessRateStrArr;
    /**
     * Both indexes start at BASE_RATE_INDEX and return to it when the term changes, so the rate
     * resources need more than BASE_RATE_INDEX entries.
     */
    private int providentFundRateIndex = BASE_RATE_INDEX;
    private int commerceRateIndex = BASE_RATE_INDEX;

    private String[] yearStrArr;
    private int[] yearValues;
    /**
     * Index into yearStrArr and yearValues. The starting value of 20 matches the unlimited base
     * rates set below, since terms of five years or more use them.
     */
    private int mortgageYear = 20;
    /**
     * Defaults only. init overwrites them from the rate bean before any rate list is built.
     */
    private float cpfFiveYear = 0.0300f, cpfUnlimited = 0.035f;
    private float baseCPFRate = cpfUnlimited;

    private float businessHalfYear = 0.0485f, businessThreeYear = 0.0525f, businessOneYear = 0.0485f, businessFiveYear = 0.0525f, businessUnlimited = 0.0540f;
    private float baseBusinessRate = businessUnlimited;

    /**
     * Parallel arrays: discountValues[i] scales both base rates to give cpfRateValues[i] and
     * businessValues[i], and each entry is labelled with ratesStrs[i].
     */
    private String[] ratesStrs;
    private float[] cpfRateValues;
    private float[] businessValues;
    private float[] discountValues;

    private static final int BASE_RATE_INDEX = 6;

    /**
     * Snapshot handed to the result screen. The current loan mode lives here and starts at 1,
     * which shows only the provident fund rate row.
     */
    private CalculatorValues values = new CalculatorValues();

    /**
     * Opens with an empty price field.
     */
    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    /**
     * Pre-fills the house price. init copies this extra into the price field. The rate bean is
     * checked first because init dereferences it without a null test.
     */
    public static void startActivity(Context context, String total) {
        RateObjectBean ro = UserHelper.getInstance(context).getRateObjectBean();
        if (ro == null) {
            UIHelper.ToastMessage(context, R.string.cannt_get_rate_object);
        } else {
            Intent it = new Intent(context, MortgageCalculatorActivity.class);
            // A null total is stored as it is; init treats null and empty the same and leaves the
            // price field empty.
            it.putExtra("total", total);
            context.startActivity(it);
        }
    }

    /**
     * Index shared by first_pay_scale_values and first_pay_scales. It starts at 2 and only the
     * down-payment picker changes it.
     */
    private int firstPayScaleIndex = 2;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mortgage_calculator_activity);
        // Must run before setSupportActionBar and init, which both use the bound fields.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.house_mortgage_calculator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        init();
    }

    private void init() {
        // Any path that opens this screen must make sure this bean exists, or the next line throws
        // NullPointerException.
        RateObjectBean ro = UserHelper.getInstance(MortgageCalculatorActivity.this).getRateObjectBean();

        cpfFiveYear = ro.fundFiveYear;
        cpfUnlimited = ro.fundUnlimited;
        // The term starts at 20 years, so the unlimited-term rates are the starting bases for both
        // loan types.
        baseCPFRate = cpfUnlimited;

        businessHalfYear = ro.businessHalfYear;
        businessThreeYear = ro.businessThreeYear;
        businessOneYear = ro.businessOneYear;
        businessFiveYear = ro.businessFiveYear;
        businessUnlimited = ro.businessUnlimited;
        baseBusinessRate = businessUnlimited;

        mortgageModeStringArray = getResources().getStringArray(R.array.mortgage_modes);
        // Called after the labels are loaded, because setMortgageMode indexes
        // mortgageModeStringArray.
        setMortgageMode(values.mortgageMode);

        // Index i means i years. yearStrArr[i] passes i and i*12 to the x_year string, so 15 gives
        // 15 and 180.
        yearValues = new int[31];
        yearStrArr = new String[31];
        for (int i = 0; i < 31; i++) {
            yearStrArr[i] = this.getString(R.string.x_year, i, i * 12);
            yearValues[i] = i;
        }

        // Each discount is read as a float at the same position as its label. A missing entry
        // reads as 0, which makes that rate 0. The TypedArray is recycled once reading is done.
        TypedArray mortgageRatesTypedArray = getResources().obtainTypedArray(R.array.mortgage_rate_values);

        ratesStrs = getResources().getStringArray(R.array.mortgage_rates);
        discountValues = new float[ratesStrs.length];
        for (int i = 0; i < ratesStrs.length; i++) {
            discountValues[i] = mortgageRatesTypedArray.getFloat(i, 0.00f);
        }
        mortgageRatesTypedArray.recycle();

        // Needs ratesStrs, discountValues and the base rates set above; it also fills the two rate
        // labels.
        rebuildRates();

        mMortgageYearTextView.setText(yearStrArr[mortgageYear]);

        // Added before the activity's own watcher. For a house price edit, the derived loan fields
        // are therefore filled before refreshValues runs for the house field.
        mHouseTotalPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculationProvidentFundPrice();
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        mHouseTotalPriceEditText.addTextChangedListener(this);
        mMortgageTotalPriceEditText.addTextChangedListener(this);
        mProvidentFundMortgageEditText.addTextChangedListener(this);
        mCommerceMortgageEditText.addTextChangedListener(this);

        // Runs last so that the watchers fire. A passed-in price fills the loan amounts and
        // updates the calculate button at once.
        mHouseTotalPriceEditText.setText(TextUtils.isEmpty(getIntent().getStringExtra("total")) ? "" : getIntent().getStringExtra("total"));
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any amount edit rebuilds the snapshot, and that also enables or disables the calculate
     * button.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshValues();
    }

    @Override public void afterTextChanged(Editable s) {

    }

    /**
     * Each rate is the base rate times a discount. With baseCPFRate 0.035 and a discount of 1.1,
     * the fund rate is 0.0385 and its label ends in (3.85%). The arrays are reallocated on each
     * call, so pickers opened later show the new lists. The two labels show the entries at the
     * current indexes.
     */
    private void rebuildRates() {
        cpfRateStrArr = new String[ratesStrs.length];
        businessRateStrArr = new String[ratesStrs.length];

        cpfRateValues = new float[ratesStrs.length];
        businessValues = new float[ratesStrs.length];

        for (int i = 0; i < ratesStrs.length; i++) {
            cpfRateValues[i] = (baseCPFRate * discountValues[i]);
            cpfRateStrArr[i] = String.format("%s (%.2f%%)", ratesStrs[i], cpfRateValues[i] * 100.0f);

            businessValues[i] = (baseBusinessRate * discountValues[i]);
            businessRateStrArr[i] = String.format("%s (%.2f%%)", ratesStrs[i], businessValues[i] * 100.0f);
        }

        mCommerceMortgageRateTextView.setText(businessRateStrArr[commerceRateIndex]);
        mMortgageRateTextView.setText(cpfRateStrArr[providentFundRateIndex]);
    }

    private void calculationProvidentFundPrice() {
        // An empty price clears both derived fields rather than computing from a parsed value.
        if (mHouseTotalPriceEditText.getText().length() == 0) {
            mProvidentFundMortgageEditText.setText("");
            mMortgageTotalPriceEditText.setText("");
        } else {
            // The loan amount is the price minus the down-payment share, truncated to an int. A
            // price of 200 with a share of 0.5 gives 100. Only the fund field and the total loan
            // field are filled; the commercial field keeps its text.
            float totalPrice = StringUtils.parseFloat(mHouseTotalPriceEditText.getText().toString().trim());
            int value = (int) (totalPrice - (getFirstPayScale() * totalPrice));
            mProvidentFundMortgageEditText.setText(String.valueOf(value));
            mMortgageTotalPriceEditText.setText(String.valueOf(value));
        }
    }

    /**
     * Reads the resource on every call. Falls back to 0.3 when the entry at firstPayScaleIndex is
     * absent.
     */
    private float getFirstPayScale() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.first_pay_scale_values);
        float value = typedArray.getFloat(firstPayScaleIndex, 0.3f);
        typedArray.recycle();
        return value;
    }

    /**
     * Mode 0 shows only the commercial rate row and mode 1 only the fund rate row. Any other value
     * shows both rate rows plus both amount rows and the sp views.
     */
    private void setMortgageMode(int mode) {
        int commerce;
        int providentFund;
        int money;
        if (mode == 0) {
            commerce = View.VISIBLE;
            providentFund = View.GONE;
            money = View.GONE;
        } else if (mode == 1) {
            commerce = View.GONE;
            providentFund = View.VISIBLE;
            money = View.GONE;
        } else {
            commerce = View.VISIBLE;
            providentFund = View.VISIBLE;
            money = View.VISIBLE;
        }
        mCommerceMortgageRateLayout.setVisibility(commerce);
        mCommerceMortgageMoneyLayout.setVisibility(money);
        mCommerceMortgageSp1.setVisibility(money);
        mCommerceMortgageSp2.setVisibility(money);

        mProvidentFundMortgageRateLayout.setVisibility(providentFund);
        mProvidentFundMortgageMoneyLayout.setVisibility(money);
        mProvidentFundMortgageSp1.setVisibility(money);

        // The mode must be a valid index into the mode labels.
        mMortgageModeTextView.setText(mortgageModeStringArray[mode]);
    }

    /**
     * The picker preselects the current mode. Confirming stores the mode in values before updating
     * the rows, because refreshValues later reads values.mortgageMode.
     */
    @OnClick(R.id.mortgage_mode_layout) protected void onMortgageModeLayoutClick() {
        WheelDialog pickerUI = new WheelDialog(this);
        pickerUI.setTitle(R.string.mortgage_mode);
        pickerUI.setItems(mortgageModeStringArray);
        pickerUI.setSelectedPosition(values.mortgageMode);
        pickerUI.setOnValueConfirmListener(new WheelDialog.OnValueConfirmListener() {
            @Override public void onResult(int position, String text) {
                values.mortgageMode = position;
                setMortgageMode(position);
            }
        });
        pickerUI.show();
    }

    /**
     * Only the index and the label change here. refreshValues reads the numeric rate from
     * businessValues at that index.
     */
    @OnClick(R.id.commerce_mortgage_rate_layout) protected void onCommerceMortgageRateLayoutClick() {
        WheelDialog pickerUI = new WheelDialog(this);
        pickerUI.setTitle(R.string.commerce_mortgage_rate);
        pickerUI.setItems(businessRateStrArr);
        pickerUI.setSelectedPosition(commerceRateIndex);
        pickerUI.setOnValueConfirmListener(new WheelDialog.OnValueConfirmListener() {
            @Override public void onResult(int position, String text) {
                commerceRateIndex = position;
                mCommerceMortgageRateTextView.setText(text);
            }
        });
        pickerUI.show();
    }

    /**
     * Works like the commercial rate picker, but on the fund rate list and providentFundRateIndex.
     */
    @OnClick(R.id.provident_fund_mortgage_rate_layout) protected void onProvidentFundRateLayoutClick() {
        WheelDialog pickerUI = new WheelDialog(this);
        pickerUI.setTitle(R.string.provident_fund_mortgage_rate);
        pickerUI.setItems(cpfRateStrArr);
        pickerUI.setSelectedPosition(providentFundRateIndex);
        pickerUI.setOnValueConfirmListener(new WheelDialog.OnValueConfirmListener() {
            @Override public void onResult(int position, String text) {
                providentFundRateIndex = position;
                mMortgageRateTextView.setText(text);
            }
        });
        pickerUI.show();
    }

    @OnClick(R.id.mortgage_year_layout) protected void onMortgageYearLayoutClick() {
        WheelDialog pickerUI = new WheelDialog(this);
        pickerUI.setTitle(R.string.mortgage_year_limit);
        pickerUI.setItems(yearStrArr);
        pickerUI.setSelectedPosition(mortgageYear);
        pickerUI.setOnValueConfirmListener(new WheelDialog.OnValueConfirmListener() {
            @Override public void onResult(int position, String text) {
                mortgageYear = position;
                mMortgageYearTextView.setText(text);

                // Base rates by term. The fund rate uses the five-year rate below 5 years and the
                // unlimited rate otherwise. The commercial rate uses half-year for 0, one-year for
                // 1, three-year for 2, five-year for 3 and 4, and unlimited from 5. For example, 4
                // years picks cpfFiveYear and businessFiveYear.
                int year = yearValues[position];

                if (year < 5) {
                    baseCPFRate = cpfFiveYear;
                } else {
                    baseCPFRate = cpfUnlimited;
                }
                if (year < 1) {
                    baseBusinessRate = businessHalfYear;
                } else if (year == 1) {
                    baseBusinessRate = businessOneYear;
                } else if (year > 1 && year < 3) {
                    baseBusinessRate = businessThreeYear;
                } else if (year >= 3 && year < 5) {
                    baseBusinessRate = businessFiveYear;
                } else {
                    baseBusinessRate = businessUnlimited;
                }

                // Both discount choices go back to BASE_RATE_INDEX, so the shown labels come from
                // the rebuilt lists at a known index.
                providentFundRateIndex = BASE_RATE_INDEX;
                commerceRateIndex = BASE_RATE_INDEX;

                rebuildRates();
            }
        });
        pickerUI.show();
    }

    /**
     * Labels come from first_pay_scales and the fraction from first_pay_scale_values at the same
     * index, so the two arrays must line up. Confirming a choice recomputes the loan amounts at
     * once.
     */
    @OnClick(R.id.down_pay_layout) protected void onDownPayLayoutClick() {
        WheelDialog pickerUI = new WheelDialog(this);
        pickerUI.setTitle(R.string.first_pay_scale);
        pickerUI.setItems(getResources().getStringArray(R.array.first_pay_scales));
        pickerUI.setSelectedPosition(firstPayScaleIndex);
        pickerUI.setOnValueConfirmListener(new WheelDialog.OnValueConfirmListener() {
            @Override public void onResult(int position, String text) {
                firstPayScaleIndex = position;
                mDownPayTextView.setText(text);
                calculationProvidentFundPrice();
            }
        });
        pickerUI.show();
    }

    /**
     * Reads every field into values, with each text parsed through StringUtils.parseFloat. In mode
     * 1 the fund amount is the total loan, in mode 0 the commercial amount is the total loan, and
     * in mode 2 each amount comes from its own field.
     */
    private void refreshValues() {
        values.houseTotalPrice = StringUtils.parseFloat(mHouseTotalPriceEditText.getText()
                .toString()
                .trim());
        TypedArray typedArray = getResources().obtainTypedArray(R.array.first_pay_scale_values);
        // A missing entry reads as 0 here.
        values.firstPayScale = typedArray.getFloat(firstPayScaleIndex, 0.00f);
        typedArray.recycle();
        values.loanTotalPrice = StringUtils.parseFloat(mMortgageTotalPriceEditText.getText()
                .toString()
                .trim());
        values.cpfLoanMoney = values.mortgageMode == 1 ? values.loanTotalPrice : StringUtils.parseFloat(mProvidentFundMortgageEditText.getText()
                .toString()
                .trim());
        values.cpfRate = cpfRateValues[providentFundRateIndex];
        values.businessMoney = values.mortgageMode == 0 ? values.loanTotalPrice : StringUtils.parseFloat(mCommerceMortgageEditText.getText()
                .toString()
                .trim());
        values.businessRate = businessValues[commerceRateIndex];
        values.year = yearValues[mortgageYear];

        // Enabled only with a positive price, a positive total loan and a positive amount in at
        // least one of the two loan parts.
        mCalculationButton.setEnabled(values.houseTotalPrice > 0 && values.loanTotalPrice > 0 && (values.cpfLoanMoney > 0 || values.businessMoney > 0));
    }

    @OnClick(R.id.calculation_button) protected void onCalculationButtonClick() {
        // Refreshes again so that the snapshot matches the fields at the moment of the tap.
        refreshValues();
        MortgageCalculatorResultActivity.startActivity(this, values);
    }

    /**
     * An OK result clears the price and all three loan fields. Each setText fires the watchers, so
     * the snapshot and the button state follow.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mHouseTotalPriceEditText.setText("");
            mCommerceMortgageEditText.setText("");
            mMortgageTotalPriceEditText.setText("");
            mProvidentFundMortgageEditText.setText("");
        }
    }

    /**
     * Parcelable snapshot of the calculator inputs, sent to the result screen.
     */
    static class CalculatorValues implements Parcelable {

        int mortgageMode = 1;

        float houseTotalPrice, firstPayScale, loanTotalPrice, cpfLoanMoney, cpfRate, businessMoney, businessRate;
        int year;

        public CalculatorValues() {
        }

        /**
         * Reads the fields in exactly the order that writeToParcel writes them, so adding a field
         * means changing both methods together.
         */
        protected CalculatorValues(Parcel in) {
            mortgageMode = in.readInt();
            houseTotalPrice = in.readFloat();
            firstPayScale = in.readFloat();
            loanTotalPrice = in.readFloat();
            cpfLoanMoney = in.readFloat();
            cpfRate = in.readFloat();
            businessMoney = in.readFloat();
            businessRate = in.readFloat();
            year = in.readInt();
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mortgageMode);
            dest.writeFloat(houseTotalPrice);
            dest.writeFloat(firstPayScale);
            dest.writeFloat(loanTotalPrice);
            dest.writeFloat(cpfLoanMoney);
            dest.writeFloat(cpfRate);
            dest.writeFloat(businessMoney);
            dest.writeFloat(businessRate);
            dest.writeInt(year);
        }

        public static final Creator<CalculatorValues> CREATOR = new Creator<CalculatorValues>() {
            @Override public CalculatorValues createFromParcel(Parcel source) {
                return new CalculatorValues(source);
            }

            @Override public CalculatorValues[] newArray(int size) {
                return new CalculatorValues[size];
            }
        };
    }
}
