/*
 * A horizontal scroll view that passes each of the three standard view constructors through to
 * HorizontalScrollView and overrides no scrolling or touch handling.
 */
package com.raldenia.finder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class NullClickHorizonScrollView extends HorizontalScrollView {
    private float downX;
    private float downY;

    public NullClickHorizonScrollView(Context context) {
        super(context);
    }

    /**
     * Android calls this constructor when the view is inflated from layout XML, passing the
     * declared attributes in attrs.
     */
    public NullClickHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NullClickHorizonScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
