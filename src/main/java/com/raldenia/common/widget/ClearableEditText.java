/*
 * Adds a drawn clear icon in the right compound-drawable slot, shown only while the field is
 * focused and holds text. Focus and text changes both call updateClearIcon, which sets or removes
 * the icon and leaves the other three slots as they are. DrawClickableEditText reports taps on the
 * right drawable, and the listener empties the text only when that drawable is the clear icon; the
 * resulting text change then hides the icon again.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * EditText showing a clear icon at the right while it has focus and text; tapping the icon
 * empties the field.
 */
public class ClearableEditText extends DrawClickableEditText {
    private Drawable mClearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18dp in pixels, rounded by adding 0.5: density 2.0 gives 36.5, truncated to 36; density
        // 1.5 gives 27.5, truncated to 27.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        mClearIcon = new ClearIcon();
        // setCompoundDrawables uses the drawable's bounds as its size, and DrawClickableEditText
        // hit-tests with the same bounds, so they must be set here.
        mClearIcon.setBounds(0, 0, size, size);
        setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawClickableEditText editText, DrawablePosition target) {
                // The identity check means a right drawable set by other code never clears the
                // text.
                if (target == DrawablePosition.RIGHT && getCompoundDrawables()[2] == mClearIcon) {
                    setText("");
                }
            }
        });
        // Sets the initial state, because calls made while the super constructor ran returned
        // early.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Null while the EditText constructor sets the initial text.
        if (mClearIcon == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // setCompoundDrawables runs only when the icon's presence must change, so ordinary
        // keystrokes do not reset the drawables.
        if ((d[2] == mClearIcon) != show) {
            setCompoundDrawables(d[0], d[1], show ? mClearIcon : null, d[3]);
        }
    }

    /** Grey disc with a white cross. */
    private static class ClearIcon extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Sizes scale with the bounds: for a 36px icon r is 18, each cross arm reaches 7.2px
            // from the centre and the stroke is 3.6px wide.
            float r = b.width() / 2f, cx = b.exactCenterX(), cy = b.exactCenterY(), d = r * 0.4f;
            mPaint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(r / 5);
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the disc leaves the corners of its square bounds transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
