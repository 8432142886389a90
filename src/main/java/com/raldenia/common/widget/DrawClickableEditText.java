/*
 * Turns taps on compound drawables into DrawableClickListener calls. onTouchEvent checks only
 * ACTION_UP events when a listener is set, hit-tests the four drawables with findDrawable, and on
 * a hit cancels the EditText's own handling before calling the listener. All other events, and ups
 * that miss every drawable, reach AppCompatEditText unchanged.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText whose compound drawables can be tapped. A tap that ends on a drawable goes to the
 * DrawableClickListener instead of moving the cursor.
 */
public class DrawClickableEditText extends AppCompatEditText {

    public enum DrawablePosition {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface DrawableClickListener {
        void onClick(DrawClickableEditText editText, DrawablePosition target);
    }

    private DrawableClickListener mDrawableClickListener;

    public DrawClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        mDrawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mDrawableClickListener != null) {
            // Event coordinates are relative to this view, matching the width, height and padding
            // used by findDrawable.
            DrawablePosition hit = findDrawable((int) event.getX(), (int) event.getY());
            if (hit != null) {
                // Cancel instead of up, so the EditText drops its pending press without acting on it.
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(event);
                mDrawableClickListener.onClick(this, hit);
                // Returning true consumes the gesture, so nothing else acts on this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Right, left, top and bottom are tested in that order and the first match wins, so a corner
     * tap counts as right or left. Each zone runs from the view edge through the padding to the
     * drawable's far side: width 300, padding 10 and a 36px right drawable give a hit for x of 254
     * or more.
     */
    private DrawablePosition findDrawable(int x, int y) {
        Drawable[] d = getCompoundDrawables();
        if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width()) {
            return DrawablePosition.RIGHT;
        }
        if (d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width()) {
            return DrawablePosition.LEFT;
        }
        if (d[1] != null && y <= getPaddingTop() + d[1].getBounds().height()) {
            return DrawablePosition.TOP;
        }
        if (d[3] != null && y >= getHeight() - getPaddingBottom() - d[3].getBounds().height()) {
            return DrawablePosition.BOTTOM;
        }
        return null;
    }
}
