package com.raldenia.finder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie with one slice per value, sized in proportion, starting at 12 o'clock and going clockwise.
 */
public class PieChartView extends View {

    /** Slice colours in turn: orange, amber, green, blue. */
    private static final int[] COLORS = {0xFFFF7A2F, 0xFFFFC107, 0xFF2BB673, 0xFF3F8FD2};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float[] mValues;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param values slice sizes; negative values count as 0
     * @param colors not used: the only caller passes null, which means the default colours
     * @param labels not used: the only caller passes null, which means no text on the slices
     */
    public void initSrc(float[] values, int[] colors, String[] labels) {
        mValues = values;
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
            mPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(mRect, start, sweep, true, mPaint);
            start += sweep;
        }
    }
}
