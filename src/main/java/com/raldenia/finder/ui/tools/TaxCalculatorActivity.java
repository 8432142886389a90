/*
 * Collects a unit price, an area and a property choice for a tax calculation and hands them to the
 * result screen. Watchers on both input fields keep the calculate button enabled only while both
 * fields are non-empty. The property row opens a wheel picker, and the chosen index is kept in
 * values. A calculate click parses both fields into the shared CalculatorValues and starts the
 * result screen for a result, and an OK result resets both fields to "0".
 */
package com.raldenia.finder.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.widget.wheel.WheelDialog;

public class TaxCalculatorActivity extends RaldeniaActivity implements TextWatcher {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.unit_price_editText)
    EditText mUnitPriceEditText;
    @InjectView(R.id.area_editText)
    EditText mAreaEditText;
    @InjectView(R.id.property_textView)
    TextView mPropertyTextView;
    @InjectView(R.id.calculation_button)
    TextView mCalculationButton;

    /**
     * Labels for the property picker, loaded in init; values.property holds the picked index into
     * this array.
     */
    private String[] propertyStringArray;

    /**
     * One instance is reused across calculations; each calculate click overwrites price and area
     * before the object is parcelled.
     */
    private CalculatorValues values = new CalculatorValues();

    public static void startActivity(Context context) {
        Intent it = new Intent(context, TaxCalculatorActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax_calculator_activity);
        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.tax_calculator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);

        // init has to run after ButterKnife.inject, because it attaches watchers to the injected
        // fields.
        init();
    }

    private void init() {
        propertyStringArray = getResources().getStringArray(R.array.house_property);
        mUnitPriceEditText.addTextChangedListener(this);
        mAreaEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are checked on every change, whichever one fired. For example, clearing the
        // area disables the button even while a price is still typed.
        mCalculationButton.setEnabled(mAreaEditText.getText().length() > 0 && mUnitPriceEditText.getText().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.property_layout)
    protected void onPropertyeLayoutClick() {
        WheelDialog pickerUI = new WheelDialog(this);
        pickerUI.setTitle(R.string.buy_house_property);
        pickerUI.setItems(propertyStringArray);
        // Reopening the picker starts on the last confirmed index, which is 0 until a choice is
        // made.
        pickerUI.setSelectedPosition(values.property);
        pickerUI.setOnValueConfirmListener(new WheelDialog.OnValueConfirmListener() {
            @Override
            public void onResult(int position, String text) {
                values.property = position;
                mPropertyTextView.setText(text);
            }
        });
        pickerUI.show();
    }

    @OnClick(R.id.calculation_button)
    protected void onCalculationButtonClick(){
        // Surrounding whitespace is trimmed before the text is passed to StringUtils.parseFloat.
        values.price = StringUtils.parseFloat(mUnitPriceEditText.getText().toString().trim());
        values.area = StringUtils.parseFloat(mAreaEditText.getText().toString().trim());

        TaxCalculatorResultActivity.startActivity(this, values);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. The result screen sets RESULT_OK only from its
        // recalculate button, and setting both fields to "0" fires onTextChanged, which leaves the
        // calculate button enabled.
        if (resultCode == Activity.RESULT_OK) {
            mAreaEditText.setText("0");
            mUnitPriceEditText.setText("0");
        }
    }

    /**
     * Carries the three inputs to the result screen inside the intent. writeToParcel and the
     * Parcel constructor must keep the same order: property, then price, then area.
     */
    static class CalculatorValues implements Parcelable {

        int property = 0;
        float price, area;

        public CalculatorValues() {
        }

        protected CalculatorValues(Parcel in) {
            property = in.readInt();
            price = in.readFloat();
            area = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(property);
            dest.writeFloat(price);
            dest.writeFloat(area);
        }

        public static final Parcelable.Creator<CalculatorValues> CREATOR = new Parcelable.Creator<CalculatorValues>() {
            @Override
            public CalculatorValues createFromParcel(Parcel source) {
                return new CalculatorValues(source);
            }

            @Override
            public CalculatorValues[] newArray(int size) {
                return new CalculatorValues[size];
            }
        };
    }
}
