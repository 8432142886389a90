/*
 * Base screen that places every content layout inside a LoadingLayout, so subclasses can switch
 * between content, a loading view and an error view. onCreate installs the wrapper first. Any
 * later setContentView call with another layout is handed to the wrapper and shown at once.
 */
package com.raldenia.finder.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.widget.OnTryLoadListener;
import com.raldenia.finder.R;
import com.raldenia.finder.widget.LoadingLayout;

public class LoadingActivity extends RaldeniaActivity implements OnTryLoadListener {

    private LoadingLayout mLoadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoadingLayout.setOnTryLoadListener(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Only the wrapper's own layout goes to the window. Any other id needs mLoadingLayout,
        // which is set only in onCreate, so subclasses must call super.onCreate before setting
        // their layout.
        if (R.layout.loading_layout == layoutResID) {
            super.setContentView(layoutResID);
        } else {
            mLoadingLayout.setContentView(layoutResID);
            showContentView();
        }
    }

    public void showContentView() {
        mLoadingLayout.showContentView();
    }

    public void showLoadingLayout() {
        mLoadingLayout.showLoadingLayout();
    }

    public boolean setError(String errorMessage) {
        return mLoadingLayout.setError(errorMessage);
    }

    /**
     * Both retry callbacks do nothing in this class.
     */
    @Override
    public void onTryRefresh() {

    }

    @Override
    public void onTryLoadMore() {

    }

}
