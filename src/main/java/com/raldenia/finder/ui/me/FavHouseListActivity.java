/*
 * Lists the user's favourite houses in a pull-to-refresh list and lets the user select and remove
 * them. A SwipeRefreshController loads pages into FavHouseAdapter and shows the edit button only
 * when a page has entries. editClick, allSelectClick and the adapter callback compareSelect keep
 * edit mode, select-all and the adapter's checked ids in step. Deleting sends the checked house
 * ids to the favourite API, then leaves edit mode and reloads from the first page.
 */
package com.raldenia.finder.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.FavHouseAdapter;
import com.raldenia.finder.api.FavHouseApi;
import com.raldenia.finder.api.FavHouseListApi;
import com.raldenia.finder.bean.FavHouseBean;
import com.raldenia.finder.bean.FinderListBean;
import com.raldenia.finder.helper.UIHelper;

import java.util.ArrayList;

/**
 * 收藏的房源
 */
public class FavHouseListActivity extends RaldeniaActivity implements FavHouseAdapter.FavCityItemClick {

    @InjectView(R.id.all_tv)
    TextView  mAllTv;
    @InjectView(R.id.edit_tv)
    TextView  mEditTv;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar  mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout mPullRefreshRv;
    @InjectView(R.id.del_btn)
    TextView  mDelBtn;
    /**
     * These flags mirror the adapter's edit and select-all state; each click handler changes the
     * flag and the adapter together.
     */
    private   boolean isEdit      = false;
    private   boolean isAllSelect = false;

    private FavHouseAdapter adapter;
    private SwipeRefreshController<FinderListBean<FavHouseBean>> controller;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FavHouseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favhouse_list_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(R.string.fav_house);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        mPullRefreshRv.initWithLinearLayout();
        initController();
    }

    /**
     * The adapter is created first because the controller and all later click handlers use it.
     */
    private void initController() {
        FavHouseListApi listApi = new FavHouseListApi();
        adapter = new FavHouseAdapter(this, this);
        mPullRefreshRv.setAdapter(adapter);
        controller = new SwipeRefreshController<FinderListBean<FavHouseBean>>(this, mPullRefreshRv, listApi, adapter) {
            @Override
            public boolean onSuccessResponse(FinderListBean<FavHouseBean> response) {
                // A null response, a null list and an empty list all hide the edit button; one or
                // more rows shows it, so editing is offered only when there is something to
                // select.
                if (response != null && response.getDataList() != null && response.getDataList().size() >= 1) {
                    mEditTv.setVisibility(View.VISIBLE);
                } else {
                    mEditTv.setVisibility(View.GONE);
                }
                // Returning the base result keeps the controller's own handling of the page.
                return super.onSuccessResponse(response);
            }
        };
        controller.loadFirstPage();
    }

    @OnClick(R.id.edit_tv)
    public void editClick() {
        // Checked ids are cleared both on entering and on leaving edit mode, so no selection
        // carries over.
        adapter.clearChecked();
        if (!isEdit) {
            isEdit = true;
            mDelBtn.setVisibility(View.VISIBLE);
            mEditTv.setText(R.string.cancle);
            adapter.setEdit(true);
            mAllTv.setVisibility(View.VISIBLE);
            // Up navigation is hidden while editing, which leaves the cancel button as the way out
            // of edit mode.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            isEdit = false;
            mDelBtn.setVisibility(View.GONE);
            mEditTv.setText(R.string.edit);
            adapter.setEdit(false);
            mAllTv.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Leaving edit mode also resets select-all, so the next edit session starts with
            // nothing checked.
            isAllSelect = false;
            mAllTv.setText(R.string.allselect);
            adapter.setAllSelect(false);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.all_tv)
    public void allSelectClick() {
        // Clearing first means select-all replaces any partial selection instead of adding to it,
        // and cancelling leaves nothing checked.
        adapter.clearChecked();
        if (!isAllSelect) {
            isAllSelect = true;
            mAllTv.setText(R.string.all_cancle);
            adapter.setAllSelect(true);
            adapter.notifyDataSetChanged();
            // With rows present, every loaded houseId becomes checked; for example, three rows
            // with ids 4, 7 and 9 give [4, 7, 9]. Only rows already loaded are included.
            if (!StringUtils.isEmpty(adapter.getData())) {
                int length = adapter.getData().size();
                ArrayList<Integer> checkedIds = new ArrayList<Integer>();
                for (int i = 0; i < length; i++) {
                    checkedIds.add(adapter.getData().get(i).houseId);
                }
                adapter.setCheckedIds(checkedIds);
            }
        } else {
            isAllSelect = false;
            mAllTv.setText(R.string.allselect);
            adapter.setAllSelect(false);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.del_btn)
    public void delClick() {
        final ArrayList<Integer> ids = adapter.getCheckedIds();
        if (ids.isEmpty()) {
            UIHelper.ToastMessage(this, R.string.pls_select_be_delete_item);
            return;
        }
        FavHouseApi api = new FavHouseApi();
        // The list's text form is stripped of spaces and brackets, so ids [4, 7, 9] are sent as
        // 4,7,9.
        api.setHouseIds(ids.toString().replaceAll(" |\\[|]", ""));
        api.setType(2);
        HttpClient httpClient = HttpClient.newInstance(this);
        httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (adapter != null && !isDetached()) {
                    // editClick leaves edit mode and clears the checks before the list is emptied
                    // and reloaded from page one, so rows already deleted are not shown.
                    editClick();
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    controller.loadFirstPage();
                    UIHelper.ToastMessage(FavHouseListActivity.this, response.getMessage());
                }
            }
        });
    }


    @Override
    public void compareSelect() {
        // Compares counts, not ids: 5 of 5 rows checked turns select-all on, while 4 of 5 turns it
        // off.
        if(adapter.getCheckedIds().size() == adapter.getData().size()){
            isAllSelect = true;
            mAllTv.setText(R.string.all_cancle);
        }else{
            isAllSelect = false;
            mAllTv.setText(R.string.allselect);
        }
        // The adapter follows, so a row unchecked after select-all is not checked again when bound.
        adapter.setAllSelect(isAllSelect);
    }
}
