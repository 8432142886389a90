package com.raldenia.finder.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raldenia.finder.R;

/**
 * A dialog with a title, a wheel of text items and cancel/confirm buttons. Confirm hands the
 * chosen position and its text to the OnValueConfirmListener; both buttons close it.
 */
public class WheelDialog extends Dialog implements View.OnClickListener {

    public interface OnValueConfirmListener {
        void onResult(int position, String text);
    }

    private final TextView mTitleView;
    private final NumberPicker mPicker;
    private String[] mItems;
    private OnValueConfirmListener mListener;

    public WheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wheel_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView = (TextView) findViewById(R.id.wheel_dialog_title);
        mPicker = (NumberPicker) findViewById(R.id.wheel_dialog_picker);
        // Not editable by keyboard: only the listed items can be chosen.
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        findViewById(R.id.wheel_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.wheel_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void setTitle(int titleId) {
        mTitleView.setText(titleId);
    }

    public void setItems(String[] items) {
        mItems = items;
        mPicker.setMaxValue(items.length - 1);
        mPicker.setDisplayedValues(items);
        mPicker.setWrapSelectorWheel(false);
    }

    /** Out-of-range positions are clamped to the items. */
    public void setSelectedPosition(int position) {
        mPicker.setValue(position);
    }

    public void setOnValueConfirmListener(OnValueConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wheel_dialog_confirm && mListener != null) {
            int position = mPicker.getValue();
            mListener.onResult(position, mItems[position]);
        }
        dismiss();
    }
}
