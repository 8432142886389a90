package com.raldenia.common.helper;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.bean.ListBean;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Pages an api into a SmartSwipeRefreshLayout: pulling reloads page 1, reaching the end of the
 * list loads the next page, until a page comes back shorter than the page size. T, the answer
 * type, is the type argument of the anonymous subclass.
 */
public abstract class SwipeRefreshController<T> {

    private final SmartSwipeRefreshLayout mLayout;
    private final AbstractApi mApi;
    private final SwipeRefreshAdapter<?> mAdapter;
    private final HttpClient mHttpClient;
    private final Type mType;

    private int mLoadedPage;
    private boolean mLoading;
    private boolean mHasMore;
    /** Counts the loads, so an answer overtaken by a newer load is dropped. */
    private int mSerial;

    public SwipeRefreshController(Context context, SmartSwipeRefreshLayout layout, AbstractApi api,
                                  SwipeRefreshAdapter<?> adapter) {
        mLayout = layout;
        mApi = api;
        mAdapter = adapter;
        mHttpClient = HttpClient.newInstance(context);
        mType = BeanRequest.typeArgument(this);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        layout.setOnLoadMoreListener(new SmartSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!mLoading && mHasMore) {
                    load(mLoadedPage + 1);
                }
            }
        });
    }

    public void loadFirstPage() {
        mLayout.setRefreshing(true);
        load(1);
    }

    /**
     * Takes one page. Returns true when the page was taken; false (no list in the answer) stops
     * the paging. By default the rows replace the adapter's on page 1 and are appended after.
     */
    @SuppressWarnings("unchecked")
    public boolean onSuccessResponse(T response) {
        if (!(response instanceof ListBean) || ((ListBean) response).getDataList() == null) {
            return false;
        }
        List list = ((ListBean) response).getDataList();
        SwipeRefreshAdapter raw = mAdapter;
        if (mApi.getPage() == 1) {
            raw.setData(list);
        } else {
            raw.addData(list);
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    private void load(final int page) {
        final int serial = ++mSerial;
        mLoading = true;
        mApi.setPage(page);
        mHttpClient.request(mApi, new BeanRequest.SuccessListener<T>(mType) {
            @Override
            public void onResponse(T response) {
                if (serial != mSerial) {
                    return;
                }
                finish();
                List<?> list = response instanceof ListBean ? ((ListBean) response).getDataList() : null;
                int size = list != null ? list.size() : 0;
                if (onSuccessResponse(response)) {
                    mLoadedPage = page;
                    mHasMore = size >= mApi.getPageSize();
                } else {
                    mHasMore = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (serial == mSerial) {
                    finish();
                }
                mHttpClient.getErrorListener().onErrorResponse(error);
            }
        });
    }

    private void finish() {
        mLoading = false;
        mLayout.setRefreshing(false);
    }
}
