/*
 * Lists the logged-in user's messages. Without a login it opens LoginActivity and closes itself
 * before inflating anything. Otherwise it fills a swipe-refresh list through
 * SwipeRefreshController with MessageListApi, starting at the first page. The menu's clear action
 * calls MessageEmptyApi. On success it toasts the server's message, empties the adapter and zeroes
 * the stored unread count.
 */
package com.raldenia.finder.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.DividerItemDecoration;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.MessageListAdapter;
import com.raldenia.finder.api.MessageEmptyApi;
import com.raldenia.finder.api.MessageListApi;
import com.raldenia.finder.bean.FinderListBean;
import com.raldenia.finder.bean.MessageBean;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.LoginActivity;

/**
 * 我的消息；菜单可清空全部消息
 */
public class MessageListActivity extends RaldeniaActivity {

    /**
     * Kept in a field so that clearMessages can empty the list once the server answers.
     */
    private MessageListAdapter adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish is needed because none of the views below exist yet.
        if (!UserHelper.getInstance(this).hasLogin()) {
            LoginActivity.startActivity(this);
            finish();
            return;
        }
        setContentView(R.layout.message_list_activity);
        CenterTitleToolbar toolbar = (CenterTitleToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.message);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);

        SmartSwipeRefreshLayout refreshLayout = (SmartSwipeRefreshLayout) findViewById(R.id.pull_refresh_rv);
        refreshLayout.initWithLinearLayout();
        refreshLayout.getRecyclerView().addItemDecoration(new DividerItemDecoration(this));
        adapter = new MessageListAdapter(this);
        refreshLayout.setAdapter(adapter);
        // The controller ties MessageListApi's pages to the adapter and the refresh layout;
        // loadFirstPage starts the first request.
        new SwipeRefreshController<FinderListBean<MessageBean>>(this, refreshLayout, new MessageListApi(), adapter) {
        }.loadFirstPage();
    }

    /**
     * No messages are left: the badge of MyFragment goes off.
     */
    private void clearBadge() {
        // getUserBean hands back a copy, so the zeroed count lasts only if it is saved back with
        // saveBean.
        UserBean bean = UserHelper.getInstance(this).getUserBean();
        // Skips the write when nobody is stored or the count is already 0.
        if (bean != null && bean.countBy != 0) {
            bean.countBy = 0;
            UserHelper.getInstance(this).saveBean(bean);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_clear is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_clear) {
            clearMessages();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearMessages() {
        HttpClient.newInstance(this).loadingRequest(new MessageEmptyApi(), new BeanRequest.SuccessListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // An empty server message shows no toast, because ToastMessage skips empty
                // strings.
                UIHelper.ToastMessage(MessageListActivity.this, response.getMessage());
                // setData(null) empties the list in place; nothing is reloaded from the server.
                adapter.setData(null);
                clearBadge();
            }
        });
    }
}
