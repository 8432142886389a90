/*
 * Lists the areas of one city. newFragment puts only the city name into the arguments.
 * onViewCreated builds AddressListApi with requestType 1 and that name, then loads the first page
 * into SelectAreaAdapter through a SwipeRefreshController. A tapped area's id and name go to the
 * hosting ChangeCityActivity.
 */
package com.raldenia.finder.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.SelectAreaAdapter;
import com.raldenia.finder.api.AddressListApi;
import com.raldenia.finder.bean.CityListBean;

/**
 * Areas of the city picked in SelectCityFragment. Hosted by ChangeCityActivity, which gets the
 * tapped area.
 */
public class SelectAreaFragment extends RaldeniaFragment implements SelectAreaAdapter.ChangeAreaItemClick {

    private static final String ARG_CITY_NAME = "cityName";

    /**
     * The areas are asked by city name; the id is kept by ChangeCityActivity.
     */
    public static SelectAreaFragment newFragment(int cityId, String cityName) {
        SelectAreaFragment fragment = new SelectAreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CITY_NAME, cityName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.city_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        SmartSwipeRefreshLayout refreshLayout = (SmartSwipeRefreshLayout) view.findViewById(R.id.smartSwipeRefreshLayout);
        refreshLayout.initWithLinearLayout();
        SelectAreaAdapter adapter = new SelectAreaAdapter(getContext(), this);
        refreshLayout.setAdapter(adapter);

        AddressListApi api = new AddressListApi();
        api.requestType = 1;
        // This needs the fragment to come from newFragment, since only that method sets the
        // arguments read here.
        api.name = getArguments().getString(ARG_CITY_NAME);
        new SwipeRefreshController<CityListBean>(getContext(), refreshLayout, api, adapter) {
        }.loadFirstPage();
    }

    /**
     * The cast needs the host activity to be ChangeCityActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void selectArea(CityListBean.CityBean areaInfo) {
        ((ChangeCityActivity) getActivity()).selectArea(areaInfo.getId(), areaInfo.getName());
    }
}
