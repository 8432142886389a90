package com.raldenia.common.widget;

/**
 * Told when the user asks to retry after a failed load: of the first page or of the next page.
 */
public interface OnTryLoadListener {
    void onTryRefresh();

    void onTryLoadMore();
}
