/*
 * Shows the home tab: a pull-to-refresh list of houses under a header of four shortcuts, with a
 * city picker anchored to the toolbar. onCreate requests the city list; once it arrives, location
 * updates start, and the first located city that matches the list, or else a fixed fallback city,
 * is saved as the user city, after which the list is rebuilt for that city and location stops.
 * Before that, onViewCreated builds the list for the saved city. Picking a city in the picker
 * reloads from the first page, and the header shortcuts hand off to MainActivity.
 */
package com.raldenia.finder.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.HouseListAdapter;
import com.raldenia.finder.adapter.ListHeaderAdapter;
import com.raldenia.finder.api.AddressListApi;
import com.raldenia.finder.api.HouseListApi;
import com.raldenia.finder.bean.CityListBean;
import com.raldenia.finder.bean.FinderListBean;
import com.raldenia.finder.bean.HouseBean;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.MainApp;
import com.raldenia.finder.widget.CitySelectView;

import java.util.ArrayList;

public class HomeFragment extends RaldeniaFragment implements View.OnClickListener,CitySelectView.OnCityChangeListner,AMapLocationListener {

    private HttpClient httpClient;
    private HouseListApi houseListApi;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;
    @InjectView(R.id.house_city)
    CitySelectView mCitySelectView;
    private String cityName;
    private TextView mHomeMapFind;
    private TextView mHomeGroupBuy;
    private TextView mHomeStudyHouse;
    private TextView mHomeSubwayHouse;
    private LocationManagerProxy mAMapLocManager;
    private String mLocationCity;
    private String resultCity;
    private ListHeaderAdapter mAdapter;
    /**
     * Passed to the city picker as its anchor width; it stays 0 when the no-argument constructor
     * is used.
     */
    private int mScreenWidth;

    private SwipeRefreshController<FinderListBean<HouseBean>> controller;
    private static final int REQUEST_CODE_CITY = 1;
    /**
     * Cities from the city list request, used to match the located city.
     */
    private ArrayList<CityListBean.CityBean> sDataList;

    /**
     * The system recreates fragments through the no-argument constructor, so a recreated instance
     * has a screen width of 0.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(int screenWidth) {
        mScreenWidth = screenWidth;
    }

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists; location starts only when its response
        // arrives.
        initAllCityData();
    }

    private void initAllCityData() {
        AddressListApi addressListApi = new AddressListApi();
        addressListApi.requestType = 0;
        HttpClient httpClient = HttpClient.newInstance(MainApp.getInstance());
        httpClient.request(addressListApi, new BeanRequest.SuccessListener<CityListBean>() {
            @Override
            public void onResponse(CityListBean cityListBean) {
                // A list that arrives after the fragment has gone starts nothing.
                if (cityListBean != null && getActivity() != null) {
                    sDataList = cityListBean.getTopList();
                    Log.i("sDataList",sDataList.toString());
                    // Location is requested only after sDataList is set, because onLocationChanged
                    // needs the list to match the city.
                    initLocation();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.inject(this,root);
        smartSwipeRefreshLayout.initWithLinearLayout();

        // The picker positions itself against the toolbar using the screen width.
        mCitySelectView.setAnchor(mToolbar, mScreenWidth);
        mCitySelectView.addCityChangeListner(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Builds the list right away with the saved city, unless a located city is already known.
        loadHomeView();
    }

    private void loadHomeView() {
        houseListApi = new HouseListApi();
        houseListApi.setPageSize(10);
        String savedCity = AppConfig.getAppConfig(getContext()).getUserCity().getCityName();
        // resultCity is set only by onLocationChanged; when present it drives both the query and
        // the picker's text.
        if(resultCity != null) {
            houseListApi.setCity(resultCity);
            mCitySelectView.setText(resultCity);
        } else {
            houseListApi.setCity(savedCity);
        }

        houseListApi.setCatalog(1);
        houseListApi.setKeyWord("");
        // The header adapter wraps the house adapter so the shortcut row sits above the houses.
        mAdapter = new ListHeaderAdapter<HouseBean>(getActivity(), new HouseListAdapter(getActivity()));
        View headView = View.inflate(getActivity(), R.layout.home_header_view, null);
        bindHeaderView(headView);
        mAdapter.setHeaderView(headView);
        smartSwipeRefreshLayout.setAdapter(mAdapter);
        // An anonymous subclass with an empty body; the controller pages houseListApi into
        // mAdapter through the refresh layout.
        controller = new SwipeRefreshController<FinderListBean<HouseBean>>(getActivity(), smartSwipeRefreshLayout,
                houseListApi, mAdapter) {

        };
        // Fetches the first page of 10 houses.
        controller.loadFirstPage();
    }

    private void initLocation() {
        mAMapLocManager = LocationManagerProxy.getInstance(getActivity());
        // Uses the network provider, with updates at most every 5000 ms and 10 metres, sent to
        // this fragment.
        mAMapLocManager.requestLocationUpdates(
                LocationProviderProxy.AMapNetwork, 5000, 10, this);
    }

    private void bindHeaderView(View headView) {
        mHomeMapFind = (TextView) headView.findViewById(R.id.home_map_find);
        mHomeGroupBuy = (TextView) headView.findViewById(R.id.home_group_buy);
        mHomeStudyHouse = (TextView) headView.findViewById(R.id.home_study_house);
        mHomeSubwayHouse = (TextView) headView.findViewById(R.id.home_subway_house);
        mHomeMapFind.setOnClickListener(this);
        mHomeGroupBuy.setOnClickListener(this);
        mHomeStudyHouse.setOnClickListener(this);
        mHomeSubwayHouse.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Nulls the injected views before location is stopped.
        ButterKnife.reset(this);
        // Updates that started while paused end here.
        stopLocation();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        // The cast requires MainActivity as host; any other host throws here.
        MainActivity activity = (MainActivity) getActivity();
        switch(v.getId()) {
            case R.id.home_map_find:
                // The map shortcut sets no label key; the other three set a label and turn map
                // mode off.
                activity.setIsMapFragment(true);
                activity.newHouseClick();
                break;
            case R.id.home_group_buy:
                activity.setLabelKey("团购");
                activity.setIsMapFragment(false);
                activity.newHouseClick();
                break;
            case R.id.home_study_house:
                activity.setLabelKey("学区房");
                activity.setIsMapFragment(false);
                activity.newHouseClick();
                break;
            case R.id.home_subway_house:
                activity.setLabelKey("地铁房");
                activity.setIsMapFragment(false);
                activity.newHouseClick();
                break;

        }
    }

    @Override
    public void onCityChange(CityListBean.CityBean cityBean) {
        // houseListApi is null until loadHomeView runs, so an earlier city change is ignored.
        if(houseListApi != null) {
            houseListApi.setCity(cityBean.getCityName());
            controller.loadFirstPage();
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            mLocationCity = aMapLocation.getCity();
            boolean successLocation = false;
            // Without both the list and a city name the update is dropped and location keeps
            // running.
            if(null != sDataList && mLocationCity != null) {
                for (CityListBean.CityBean cityBean : sDataList) {
                    // An exact name match; for example "上海市" in the list saves that bean and sets
                    // resultCity to it.
                    if(mLocationCity.equals(cityBean.getCityName())) {
                        resultCity = mLocationCity;
                        AppConfig.getAppConfig(getContext()).saveUserCity(cityBean);
                        successLocation = true;
                    }
                }
                if(!successLocation) {
                    // With no match, this fixed city is used, and it is saved only if it appears
                    // in the list.
                    resultCity = "广州市";
                    for (CityListBean.CityBean cityBean : sDataList) {
                        if("广州市".equals(cityBean.getCityName())) {
                            AppConfig.getAppConfig(getContext()).saveUserCity(cityBean);
                        }
                    }
                }
                // Rebuilds the query, adapter and controller, then reloads the first page with the
                // resolved city.
                loadHomeView();
                // Only the first usable update is acted on.
                stopLocation();
            }

        }
    }

    /**
     * Only the AMapLocation overload above acts on location.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop on pause and nothing here starts them again on resume.
        stopLocation();
    }

    private void stopLocation() {
        if (mAMapLocManager != null) {
            mAMapLocManager.removeUpdates(this);
            // Both removes this listener and releases the manager; the field is then nulled, so
            // later calls do nothing.
            mAMapLocManager.destory();
        }
        mAMapLocManager = null;
    }
}
