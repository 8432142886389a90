package com.raldenia.finder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldenia.common.widget.OnTryLoadListener;
import com.raldenia.finder.R;

/**
 * Holds a screen's content and switches between it, a progress view and an error view with a
 * retry button. Until content is shown, the progress view is visible.
 */
public class LoadingLayout extends FrameLayout {

    private View mContentView;
    private final View mLoadingView;
    private final LinearLayout mErrorView;
    private final TextView mErrorTextView;
    private OnTryLoadListener mOnTryLoadListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        mErrorView = new LinearLayout(context);
        mErrorView.setOrientation(LinearLayout.VERTICAL);
        mErrorView.setGravity(Gravity.CENTER_HORIZONTAL);
        mErrorTextView = new TextView(context);
        mErrorTextView.setGravity(Gravity.CENTER);
        mErrorTextView.setTextColor(getResources().getColor(R.color.text_gray));
        mErrorView.addView(mErrorTextView);
        Button retryButton = new Button(context);
        retryButton.setText(R.string.loading_layout_retry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTryLoadListener != null) {
                    mOnTryLoadListener.onTryRefresh();
                }
            }
        });
        mErrorView.addView(retryButton);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * Inflates the layout as the content, replacing any earlier content. It starts hidden.
     */
    public void setContentView(int layoutResID) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
        mContentView.setVisibility(GONE);
        addView(mContentView, 0);
    }

    public void showContentView() {
        show(mContentView);
    }

    public void showLoadingLayout() {
        show(mLoadingView);
    }

    /**
     * Shows the message (or a default one) with the retry button, unless the content is showing.
     *
     * @return true if the error view is now shown, false if the content stays and the caller
     * must report the error another way
     */
    public boolean setError(String errorMessage) {
        if (mContentView != null && mContentView.getVisibility() == VISIBLE) {
            return false;
        }
        mErrorTextView.setText(TextUtils.isEmpty(errorMessage)
                ? getContext().getString(R.string.loading_layout_error) : errorMessage);
        show(mErrorView);
        return true;
    }

    /** The retry button calls onTryRefresh. */
    public void setOnTryLoadListener(OnTryLoadListener listener) {
        mOnTryLoadListener = listener;
    }

    private void show(View view) {
        if (mContentView != null) {
            mContentView.setVisibility(view == mContentView ? VISIBLE : GONE);
        }
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
    }
}
