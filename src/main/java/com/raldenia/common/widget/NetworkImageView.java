package com.raldenia.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView for pictures loaded from the network; the loading itself is done by
 * com.raldenia.common.helper.ImageHelper.load(...).
 */
public class NetworkImageView extends AppCompatImageView {

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
