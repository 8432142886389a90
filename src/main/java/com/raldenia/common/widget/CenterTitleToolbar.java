/*
 * Shows the toolbar title in a child TextView centred by layout gravity, in place of Toolbar's own
 * start-aligned title. setTitle and getTitle work on a stored text, and the title color and text
 * appearance are stored and pushed onto the centred view by applyStyle. Values stored before the
 * view exists are applied at the end of the constructor.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Toolbar whose title is shown in a single-line TextView centred on the bar instead of the
 * start-aligned title of Toolbar. Works both directly and through setSupportActionBar.
 */
public class CenterTitleToolbar extends Toolbar {
    // No field initializers: the Toolbar constructor may already call setTitle/setTitleTextColor.
    private TextView mCenterTitle;
    private CharSequence mCenterText;
    private int mCenterAppearance;
    private Integer mCenterColor;

    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, android.support.v7.appcompat.R.styleable.Toolbar,
                android.support.v7.appcompat.R.attr.toolbarStyle, 0);
        // Keeps an appearance already stored during the super constructor and falls back to the
        // style's titleTextAppearance only when none was set.
        if (mCenterAppearance == 0) {
            mCenterAppearance = a.getResourceId(android.support.v7.appcompat.R.styleable.Toolbar_titleTextAppearance, 0);
        }
        // The TypedArray has to be recycled once its values are read.
        a.recycle();
        mCenterTitle = new TextView(context);
        mCenterTitle.setSingleLine();
        mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Gravity.CENTER in Toolbar.LayoutParams centres the view on the bar, whatever the
        // navigation icon and menu occupy.
        addView(mCenterTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Pushes the appearance, color and text stored so far onto the newly created view.
        applyStyle();
        setTitle(mCenterText);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is never called, so Toolbar's built-in title view never shows text.
        mCenterText = title;
        if (mCenterTitle != null) {
            mCenterTitle.setText(title);
            // An empty or null title hides the view with GONE, so it takes no room.
            mCenterTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mCenterText;
    }

    @Override
    public void setTitleTextColor(int color) {
        mCenterColor = color;
        applyStyle();
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        mCenterAppearance = resId;
        applyStyle();
    }

    private void applyStyle() {
        // Setters can run before the constructor creates the view; their values stay stored until
        // then.
        if (mCenterTitle == null) {
            return;
        }
        if (mCenterAppearance != 0) {
            TextViewCompat.setTextAppearance(mCenterTitle, mCenterAppearance);
        }
        // The color is applied after the appearance, so an explicit color wins over the
        // appearance's own color.
        if (mCenterColor != null) {
            mCenterTitle.setTextColor(mCenterColor);
        }
    }
}
