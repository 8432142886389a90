/*
 * Shows a paged list of houses under a header that states the result count. A HouseSmallMapDataApi
 * holds the query; its filters come first from the fragment arguments and later from the notify
 * methods. onCreateView inflates the layout, binds the refresh layout and loads the price and type
 * labels. onViewCreated then builds the api, adapter and controller and loads the first page, so
 * the notify methods only act after that point. Each notify method rewrites some filters on the
 * shared api object and reloads from page one, and the controller's success hook updates the count
 * header before passing the response on.
 */
package com.raldenia.finder.ui.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.L;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.HouseListAdapter;
import com.raldenia.finder.adapter.ListHeaderAdapter;
import com.raldenia.finder.api.HouseSmallMapDataApi;
import com.raldenia.finder.bean.FinderListBean;
import com.raldenia.finder.bean.HouseBean;
import com.raldenia.finder.widget.FormatTextView;

/**
 * 列表视图的fragment
 */
public class HouseListFragment extends RaldeniaFragment {
    private static final int REQUEST_CODE_CITY = 1;

    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;

    /**
     * Passed to the controller when it is built; the notify methods change its filters before each
     * reload.
     */
    private HouseSmallMapDataApi houseListApi;
    private SwipeRefreshController<FinderListBean<HouseBean>> controller;
    private ListHeaderAdapter mAdapter;

    /**
     * Count label inside the list header, written by the controller's success hook.
     */
    private FormatTextView mHouselistNumTv;

    private String cityName;
    private String keyword;
    private HttpClient httpClient;

    /**
     * Label arrays from resources; a label's index in these arrays is the id sent to the api.
     */
    private String[] housePrices;
    private String[] houseTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.house_list_fragment, container, false);
        //view inject
        ButterKnife.inject(this, rootView);

        smartSwipeRefreshLayout.initWithLinearLayout();

        // Loaded here, before onViewCreated, because the argument handling there turns labels into
        // ids through these arrays; without them every id would be 0.
        housePrices = getActivity().getResources().getStringArray(R.array.house_pirces);
        houseTypes = getActivity().getResources().getStringArray(R.array.house_types);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //init api
        houseListApi = new HouseSmallMapDataApi();
        // Each request asks for 50 houses.
        houseListApi.setPageSize(50);


        //get data from activity
        Bundle args = getArguments();
        // With no arguments no api setter is called, so only the cityName field changes and the
        // api is not given this city.
        if (args != null) {
            cityName = args.getString("cityName");
            keyword = args.getString("keyword");
            houseListApi.setCityName(cityName);
            houseListApi.setKeyWord(keyword);
            houseListApi.setAreaName(args.getString("area"));
            houseListApi.setStreetName(args.getString("street"));
            // Price and type arrive as display labels and are sent as their index ids.
            houseListApi.setAvePrice(getPriceId(args.getString("price")));
            houseListApi.setHouseType(getTypeId(args.getString("houseType")));
        } else {
            this.cityName = "广州市";
        }
        //init adapter
        mAdapter = new ListHeaderAdapter(getActivity(), new HouseListAdapter(getActivity()));
        // The header is inflated with no parent, and its count label is kept in a field so the
        // success hook can reach it.
        View headView = View.inflate(getActivity(), R.layout.house_list_head, null);
        mHouselistNumTv = (FormatTextView) headView.findViewById(R.id.houselist_num_tv);
        mAdapter.setHeaderView(headView);

        smartSwipeRefreshLayout.setAdapter(mAdapter);

        controller = new SwipeRefreshController<FinderListBean<HouseBean>>(getActivity(), smartSwipeRefreshLayout, houseListApi, mAdapter) {
            @Override
            public boolean onSuccessResponse(FinderListBean<HouseBean> bean) {
                boolean isSuccess = false;
                // The count is written only when the data, its list and the header label all
                // exist; either way the response goes to the base handler, whose result is
                // returned.
                if (bean != null && bean.getData() != null && bean.getDataList() != null && mHouselistNumTv != null) {
                    int houseCount = bean.getData().getDataCount();

                    // A non-empty keyword gives a sentence quoting it with the count; null or
                    // empty puts only the number into the formatted label.
                    if (keyword != null && !"".equals(keyword)) {
                        mHouselistNumTv.setText("\"" + keyword + "\"相关楼盘共有" + houseCount + "个");
                    } else {
                        mHouselistNumTv.setTextValue(houseCount);
                    }
                    // Clearing keyword means the quoted text appears only for the first successful
                    // response after a search; later pages and refreshes show the plain count.
                    keyword = null;
                    isSuccess = super.onSuccessResponse(bean);
                } else {
                    isSuccess = super.onSuccessResponse(bean);
                }
                return isSuccess;

            }
        };

        controller.loadFirstPage();

    }

    //切换城市
    public void notifyChangeCity(String cityName) {
        // Does nothing until onViewCreated has built both. A city switch clears area, street,
        // price, type and keyword, with 0 as the cleared price and type id.
        if (controller != null && houseListApi != null) {
            houseListApi.setCityName(cityName);
            houseListApi.setAreaName(null);
            houseListApi.setStreetName(null);

            houseListApi.setAvePrice(0);
            houseListApi.setHouseType(0);

            // An empty string acts like null in the success hook, so the next count is shown as a
            // plain number.
            keyword = "";
            houseListApi.setKeyWord(keyword);

            controller.loadFirstPage();

        }
    }

    /**
     * Unlike notifyChangeCity, a null area or street becomes an empty string. The keyword goes
     * only to the api, not to the keyword field, so the header quotes a keyword only if an earlier
     * search set it and no response has cleared it since.
     */
    public void notifyChangeFilter(String mAreaName,String mSreetName, String price, String houseType, String keyWord) {
        int mAvePriceId = getPriceId(price);
        int houseTypeId = getTypeId(houseType);
        L.i("xcl", "price:" + mAvePriceId + ",type:" + houseTypeId);
        if (houseListApi != null) {
            houseListApi.setAreaName(mAreaName==null?"":mAreaName);
            houseListApi.setStreetName(mSreetName==null?"":mSreetName);
            houseListApi.setAvePrice(mAvePriceId);
            houseListApi.setHouseType(houseTypeId);
            houseListApi.setKeyWord(keyWord);
            controller.loadFirstPage();
        }
    }

    /**
     * Sets both the api keyword and the field, so the next successful response quotes key in the
     * header.
     */
    public void notifyChangeSearch(String key) {
        if (houseListApi != null) {
            keyword = key;
            houseListApi.setKeyWord(keyword);
            controller.loadFirstPage();
        }
    }

    /**
     * Maps a price label from the arguments or a filter change to its index in housePrices.
     */
    private int getPriceId(String aPriceValue) {
        if (aPriceValue != null && housePrices != null) {
            // The id is the array index, and the search starts at 1, so entry 0 is never matched.
            // A null or unmatched value returns 0, the same value notifyChangeCity sends to clear
            // the filter, and so does any value before onCreateView has loaded the labels. For
            // example, the third entry gives id 2.
            for (int i = 1; i < housePrices.length; i++) {
                if (housePrices[i].equals(aPriceValue)) {
                    return i;
                }

            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Same index lookup as getPriceId, over houseTypes.
     */
    private int getTypeId(String aTypeValue) {
        if (aTypeValue != null && houseTypes != null) {
            for (int i = 1; i < houseTypes.length; i++) {
                if (houseTypes[i].equals(aTypeValue)) {
                    return i;
                }

            }
            return 0;
        } else {
            return 0;
        }
    }


    @Override
    public void onDestroy() {
        // Nulls the bound refresh layout through the generated reset before the superclass
        // teardown.
        ButterKnife.reset(this);
        super.onDestroy();
    }
}
