/*
 * Creates its own RecyclerView as the child that fills the layout, and calls OnLoadMoreListener
 * from that list's scroll listener when the user scrolls down with the last adapter item visible.
 * Callers give the list a layout manager through initWithLinearLayout and an adapter through
 * setAdapter; the check needs a LinearLayoutManager, so load-more is never reported with any other
 * layout manager.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A pull-to-refresh layout around its own RecyclerView, which also reports when the list has been
 * scrolled to its last row.
 */
public class SmartSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView mRecyclerView;
    private OnLoadMoreListener mOnLoadMoreListener;

    public SmartSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // dy > 0 limits this to scrolling toward the end. With 20 items the last index is
                // 19, so it fires once findLastVisibleItemPosition reaches 19; it fires again on
                // each further onScrolled with dy > 0, so one fling can call the listener several
                // times.
                if (dy > 0 && mOnLoadMoreListener != null && lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Without a layout manager the RecyclerView lays out nothing, and load-more needs this
     * LinearLayoutManager.
     */
    public void initWithLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Gives callers the inner list, for item decorations for example.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }
}
