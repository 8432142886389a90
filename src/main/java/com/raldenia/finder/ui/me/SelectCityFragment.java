/*
 * Shows the city list from AddressListApi and offers the GPS-located city as a shortcut. The
 * location lookup and the list load run independently: the location callback stores localCity and
 * passes it to the adapter, and the controller's success override keeps the loaded list. A tap on
 * either kind of entry reports the city's id and name to the host ChangeCityActivity.
 */
package com.raldenia.finder.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.adapter.SelectCityAdapter;
import com.raldenia.finder.api.AddressListApi;
import com.raldenia.finder.bean.CityListBean;
import com.raldenia.map.GeoUtil;

import java.util.ArrayList;

public class SelectCityFragment extends RaldeniaFragment
        implements SelectCityAdapter.ChangeCityItemClick {

    /*
    Members
     */
    @InjectView(R.id.smartSwipeRefreshLayout)
    SmartSwipeRefreshLayout mSmartSwipeRefreshLayout;

    private SelectCityAdapter adapter;
    private String localCity;
    private ArrayList<CityListBean.CityBean> cityListBean;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.city_list_layout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound view reference is dropped here.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // init recyclerview
        mSmartSwipeRefreshLayout.initWithLinearLayout();
        adapter = new SelectCityAdapter(getContext(), this);
        mSmartSwipeRefreshLayout.setAdapter(adapter);

        // The location arrives asynchronously and can come before or after the city list.
        GeoUtil.getCurrentGeoInfo(getContext(), new GeoUtil.LocationListener() {
            @Override
            public void onReceiveLocation(double latitude, double longitude, String province, String city, String district, String street) {
                localCity = city;
                adapter.setGpsAddress(localCity);
            }
        });

        AddressListApi api = new AddressListApi();
        api.requestType = 0;
        SwipeRefreshController<CityListBean> controller = new SwipeRefreshController<CityListBean>(
                getContext(), mSmartSwipeRefreshLayout, api, adapter
        ) {
            @Override
            public boolean onSuccessResponse(CityListBean response) {
                // A copy of the list is kept for matching the GPS city, then the default handling
                // fills the adapter.
                cityListBean = response.getDataList();
                return super.onSuccessResponse(response);
            }
        };
        controller.loadFirstPage();
    }

    /**
     * The cast means this fragment works only when hosted by ChangeCityActivity; any other host
     * throws ClassCastException on a tap.
     */
    @Override
    public void selectCity(CityListBean.CityBean bean) {
        ((ChangeCityActivity) getActivity()).selectCity(bean.getId(), bean.getCityName());
    }

    @Override
    public void selectGPSCity() {
        // A tap on the GPS entry does nothing until both the location and the list have arrived.
        if (cityListBean == null || localCity == null)
            return;
        // drop the city suffix so the located name matches list entries
        localCity = localCity.replace("\u5e02", "");
        // The first entry whose name contains the located name wins; for example, "Hill" would
        // match "Hillside" if that came first. If nothing matches, no city is chosen. Since
        // localCity itself is overwritten, the suffix stays removed on later taps.
        for (CityListBean.CityBean bean : cityListBean) {
            if (bean.getCityName().contains(localCity)) {
                selectCity(bean);
                break;
            }
        }
    }
}
