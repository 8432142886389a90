/*
 * Wraps another SwipeRefreshAdapter and places a single header row at position 0 in front of its
 * items. Position 0 gets view type Integer.MIN_VALUE and the prebuilt header holder. Every other
 * position is shifted down by one before being passed to the wrapped adapter. Data calls are
 * forwarded, so the items live only in the wrapped adapter.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.raldenia.common.adapter.SwipeRefreshAdapter;

import java.util.List;

/**
 * 包装另一个适配器，为其添加头部视图
 */
public class ListHeaderAdapter<T> extends SwipeRefreshAdapter<T> {

    private SwipeRefreshAdapter<T> mAdapter;
    private RecyclerView.ViewHolder mHeaderHolder;

    public ListHeaderAdapter(Context context, SwipeRefreshAdapter<T> adapter) {
        super(context);
        this.mAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            // The same holder instance is returned every time, so setHeaderView must be called
            // before the list first asks for the header.
            return mHeaderHolder;
        }

        if (mAdapter != null) {
            return mAdapter.onCreateViewHolder2(parent, viewType);
        }
        return null;
    }

    public void setHeaderView(View headView) {
        mHeaderHolder = new RecyclerView.ViewHolder(headView) {
        };
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }

        if (mAdapter != null) {
            // For example, position 3 in this list binds item 2 of the wrapped adapter.
            mAdapter.onBindViewHolder2(holder, position - 1);
        }
    }

    // 头部视图使用 Integer.MIN_VALUE 作为视图类型
    @Override
    public int getItemViewType2(int position) {
        // Non-header positions take the inherited type, not the wrapped adapter's.
        return (position == 0) ? Integer.MIN_VALUE : super.getItemViewType2(position);
    }

    @Override
    public int getCount() {
        // One more than the wrapped count; with no wrapped adapter the list holds only the header.
        return (mAdapter != null) ? mAdapter.getCount() + 1 : 1;
    }

    @Override
    public void setData(List<T> datas) {
        if (mAdapter != null) {
            mAdapter.setData(datas);
        }
    }

    @Override
    public void addData(List<T> datas) {
        if (mAdapter != null) {
            mAdapter.addData(datas);
        }
    }

    @Override
    public List<T> getData() {
        return (mAdapter != null) ? mAdapter.getData() : null;
    }

    @Override
    public T getItem(int index) {
        if (mAdapter == null) {
            return null;
        }

        // Index 0 is the header and has no item; index 1 maps to the wrapped item 0.
        return (index == 0) ? null : mAdapter.getItem(index - 1);
    }
}
