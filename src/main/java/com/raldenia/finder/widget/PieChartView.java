package com.raldenia.finder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A pie with one slice per value, sized in proportion, starting at 12 o'clock and going clockwise.
 */
public class PieChartView extends View {

    /** Used in turn when no colours are given: orange, amber, green, blue. */
    private static final int[] DEFAULT_COLORS = {0xFFFF7A2F, 0xFFFFC107, 0xFF2BB673, 0xFF3F8FD2};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float[] mValues;
    private int[] mColors;
    private String[] mLabels;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * @param values slice sizes; negative values count as 0
     * @param colors ARGB colour per slice, reused in turn; null or empty uses the defaults
     * @param labels text drawn on each slice; null draws none
     */
    public void initSrc(float[] values, int[] colors, String[] labels) {
        mValues = values;
        mColors = colors != null && colors.length > 0 ? colors : DEFAULT_COLORS;
        mLabels = labels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mValues == null) {
            return;
        }
        float total = 0;
        for (float value : mValues) {
            total += Math.max(0, value);
        }
        if (total <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float start = -90;
        for (int i = 0; i < mValues.length; i++) {
            float sweep = Math.max(0, mValues[i]) / total * 360;
            mPaint.setColor(mColors[i % mColors.length]);
            canvas.drawArc(mRect, start, sweep, true, mPaint);
            if (mLabels != null && i < mLabels.length && mLabels[i] != null && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                canvas.drawText(mLabels[i], cx + (float) (Math.cos(mid) * radius * 0.6),
                        cy + (float) (Math.sin(mid) * radius * 0.6) - (mTextPaint.ascent()
                                + mTextPaint.descent()) / 2, mTextPaint);
            }
            start += sweep;
        }
    }
}
