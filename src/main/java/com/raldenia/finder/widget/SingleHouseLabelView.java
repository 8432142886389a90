/*
 * A horizontal row of labels rebuilt from a string array. Each call removes the old TextViews and
 * adds one small, green, bordered, single-line label for each non-empty string, with 4dp between
 * them.
 */
package com.raldenia.finder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenia.finder.R;

/**
 * A row of small bordered labels, one per non-empty string.
 */
public class SingleHouseLabelView extends LinearLayout {

    public SingleHouseLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the labels. A null or empty array shows none; null or empty entries are skipped.
     */
    public void setLables(String[] lables) {
        // Clearing first means a null array leaves the row empty instead of keeping the old
        // labels.
        removeAllViews();
        if (lables == null) {
            return;
        }
        int margin = dp(4);
        for (String lable : lables) {
            if (TextUtils.isEmpty(lable)) {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setText(lable);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setTextColor(getResources().getColor(R.color.text_green));
            tv.setBackgroundResource(R.drawable.label_view_bg);
            tv.setPadding(dp(4), dp(1), dp(4), dp(1));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every label gets this right margin, the last one included.
            lp.rightMargin = margin;
            addView(tv, lp);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
