/*
 * Lists the user's purchase records in a pull-to-refresh list. Without a login, onCreate opens the
 * login screen, finishes and returns before any layout work. Otherwise it sets up the toolbar and
 * the list, then hands a PurchaseListApi and a PurchaseListAdapter to a SwipeRefreshController,
 * which loads the first page.
 */
package com.raldenia.finder.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.DividerItemDecoration;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.PurchaseListAdapter;
import com.raldenia.finder.api.PurchaseListApi;
import com.raldenia.finder.bean.FinderListBean;
import com.raldenia.finder.bean.PurchaseBean;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.LoginActivity;

/**
 * 购买记录
 */
public class PurchaseRecordsActivity extends RaldeniaActivity {

    /*
    Members
     */
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;
    PurchaseListAdapter adapter;
    private SwipeRefreshController<FinderListBean<PurchaseBean>> controller;

    public static void startActivity(Context context) {
        Intent i = new Intent(context, PurchaseRecordsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This returns right after finish(), so a logged-out user never reaches setContentView or
        // init.
        if (!UserHelper.getInstance(this).hasLogin()) {

            Intent it = new Intent(this, LoginActivity.class);
            // These flags bring an existing LoginActivity forward and clear whatever is above it.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(it);
            finish();
            return;
        }

        setContentView(R.layout.purchase_records_activity);
        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(R.string.purchase_records);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);

        init();
    }

    /**
     * init only runs after ButterKnife.inject, because it uses smartSwipeRefreshLayout, which is
     * null until then.
     */
    private void init() {
        // init recyclerview
        smartSwipeRefreshLayout.initWithLinearLayout();
        smartSwipeRefreshLayout.getRecyclerView()
                .addItemDecoration(new DividerItemDecoration(this));
        initController();
    }


    private void initController() {
        PurchaseListApi api = new PurchaseListApi();
        // The adapter is attached to the layout before the controller is built and told to load,
        // so the first page has a place to go.
        adapter = new PurchaseListAdapter(this);
        smartSwipeRefreshLayout.setAdapter(adapter);
        // The empty body makes an anonymous subclass with no overrides, so the controller keeps
        // its default response handling.
        controller = new SwipeRefreshController<FinderListBean<PurchaseBean>>(
                this, smartSwipeRefreshLayout, api, adapter
        ) {
        };
        controller.loadFirstPage();
    }

}
