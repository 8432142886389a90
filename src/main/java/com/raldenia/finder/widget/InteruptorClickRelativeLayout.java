package com.raldenia.finder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.raldenia.common.utils.L;

/**
 * Intercepts touch events on ACTION_DOWN, and on ACTION_UP unless the pointer ended 10 px or more
 * right of the down point. Other actions keep the default result.
 */
public class InteruptorClickRelativeLayout extends RelativeLayout {
    private float downX;
    private float downY;

    public InteruptorClickRelativeLayout(Context context) {
        super(context);
    }

    public InteruptorClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteruptorClickRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = true;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Saved for the ACTION_UP comparison. Example: down at x=100 and up at 105 gives
                // 5, which is intercepted; up at 110 gives 10, which is not. A leftward move is
                // negative and always intercepted.
                downX = event.getX();
                downY = event.getY();
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                // Intercept unless the pointer moved at least 10px to the right since ACTION_DOWN
                if (event.getX() - downX < 10) {
                    L.i("abc", "parent scroll Intercept true");
                    result = true;
                } else {
                    L.i("abc", "parent scroll Intercept false");
                    result = false;
                }
                break;
            default:
                result = super.onInterceptTouchEvent(event);
                L.i("abc", "intercept:" + result);
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only logs the default result without changing it.
        boolean result = super.onTouchEvent(event);
        L.i("abc", "touch:" + result);
        return result;
    }
}
