/*
 * Shows houses on a 2D map, either as screen-space clusters of single houses or, below zoom 13, as
 * one labelled marker per district. onCreateView starts two requests. The arrival of the per-house
 * list runs initMap and setUpMap, while the per-district counts are only stored. When a camera
 * move settles, the camera listener rebuilds the markers for the current zoom, geocoding each
 * district name to place its marker. Tapping a cluster opens a popup list of its houses that leads
 * to the detail screen, and tapping a district marker recenters on that district; the map view has
 * to receive the fragment's lifecycle calls.
 */
package com.raldenia.finder.ui.house;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.finder.R;
import com.raldenia.finder.api.HouseBigMapDataApi;
import com.raldenia.finder.api.HouseSmallMapDataApi;
import com.raldenia.finder.bean.HouseBigMapDataBean;
import com.raldenia.finder.bean.HouseSmallMapDataBean;
import com.raldenia.finder.widget.HouseFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the map's location source and the AMap location listener, and it forwards
 * fixes to the map between activate and deactivate.
 */
public class HouseMapFragment extends RaldeniaFragment implements AMapLocationListener, LocationSource {
    @InjectView(R.id.map)
    MapView mMapView;
    private AMap aMap;
    private View root;
    private String[] housePrices;
    private String[] houseTypes;
    private HttpClient mHttpClient;
    /**
     * The house list from the last successful request; its indexes match markerOptionsListall, and
     * resetMarks pairs the two by index.
     */
    private List<HouseSmallMapDataBean.DataEntity.DataListEntity> mSmallDataList;
    private HouseSmallMapDataApi mMapSmallDataApi;
    private HouseBigMapDataApi mMapBigDataApi;
    /**
     * Holds one marker option per entry of mSmallDataList, in the same order.
     */
    private ArrayList<MarkerOptions> markerOptionsListall = new ArrayList<>();
    /**
     * The on-screen subset of markerOptionsListall, kept index-aligned with mSmallDataListInView.
     */
    private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<>();
    /**
     * Used only for district markers while zoomed out, and its listener is set again for every
     * district in the loop.
     */
    private GeocodeSearch geocoderSearch;
    private GeocodeSearch centerGeocoderSearch;
    private List<HouseBigMapDataBean.DataEntity.DataListEntity> mBigMapDataList;
    /**
     * House counts parallel to mDistrictNameList: entry i of each comes from the same district
     * record.
     */
    ArrayList<Integer> mHouseNumList = new ArrayList<>();
    ArrayList<String> mDistrictNameList = new ArrayList<>();
    /**
     * True while zoom is below 13; geocode results that arrive while it is false are ignored.
     */
    private boolean isInDistrict;
    private LatLng mLatLng;
    private int time = 1;
    private HouseFilterView mHouseFilterView;
    private String mCityName;
    private String mArea;
    private String mStreet;
    private String mPrice;
    private String mHouseType;
    private HouseListPopupWindow mPopupWindow;
    private Toolbar mToolbar;
    private ArrayList<HouseSmallMapDataBean.DataEntity.DataListEntity> mSmallDataListInView = new ArrayList<>();
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;
    private String mKeyWord;

    public HouseMapFragment() {
    }

    @SuppressLint("ValidFragment")
    public HouseMapFragment(String cityName, String area, String street, String price, String houseType, Toolbar toolbar, String keyWord) {
        mCityName = cityName;
        mArea = area == null ? "" : area;
        mStreet = street;
        mPrice = price;
        mHouseType = houseType;
        mToolbar = toolbar;
        mKeyWord = keyWord;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.house_map_fragment, container, false);
        ButterKnife.inject(this, root);
        // Both arrays must be loaded before getSmallMapData, which turns the chosen price and type
        // text into array indexes.
        housePrices = getActivity().getResources().getStringArray(R.array.house_pirces);
        houseTypes = getActivity().getResources().getStringArray(R.array.house_types);
        // MapView needs its own onCreate with the saved state before its map is used.
        mMapView.onCreate(savedInstanceState);
        geocoderSearch = new GeocodeSearch(getActivity());
        centerGeocoderSearch = new GeocodeSearch(getActivity());
        // This API object has to exist before getSmallMapData fills in its parameters.
        mMapSmallDataApi = new HouseSmallMapDataApi();
        // The house request runs first and creates the shared HttpClient, and the district request
        // then reuses it. Only the house response builds the map.
        getSmallMapData();
        getBigMapData();
        return root;
    }

    /**
     * Fetches per-district house counts for the city and only stores them, for the camera listener
     * to read below zoom 13. Until a response arrives, mBigMapDataList stays null and the district
     * loop draws nothing.
     */
    public void getBigMapData() {
        if (mHttpClient == null) {
            mHttpClient = HttpClient.newInstance(getContext());
        }
        mMapBigDataApi = new HouseBigMapDataApi();
        mMapBigDataApi.setCityName(mCityName);
        mHttpClient.request(mMapBigDataApi, new BeanRequest.SuccessListener<HouseBigMapDataBean>() {
            @Override
            public void onResponse(HouseBigMapDataBean response) {
                mBigMapDataList = response.getData().getDataList();
            }
        });

    }

    /**
     * Turns the price and type text into positional ids, then requests page 1 of up to 1000 houses
     * for the city, area, street and keyword.
     */
    private void getSmallMapData() {
        int priceId = 0;
        int houseTypeId = 0;

        // The search starts at index 1, so index 0 is never picked by a match, and a null value or
        // no match leaves the id at 0. For example, a price equal to housePrices[3] sends 3.
        if (mPrice != null)
            for (int i = 1; i < housePrices.length; i++) {
                if (housePrices[i].equals(mPrice)) {
                    priceId = i;
                    break;
                }
            }
        if (mHouseType != null)
            for (int i = 1; i < houseTypes.length; i++) {
                if (houseTypes[i].equals(mHouseType)) {
                    houseTypeId = i;
                    break;
                }
            }
        if (mHttpClient == null) {
            mHttpClient = HttpClient.newInstance(getContext());
        }
        mMapSmallDataApi.setAreaName(mArea == null ? "" : mArea);
        mMapSmallDataApi.setStreetName(mStreet == null ? "" : mStreet);
        mMapSmallDataApi.setAvePrice(priceId);
        mMapSmallDataApi.setHouseType(houseTypeId);
        mMapSmallDataApi.setCityName(mCityName);
        mMapSmallDataApi.setPageSize(1000);
        mMapSmallDataApi.setPage(1);
        mMapSmallDataApi.setKeyWord(mKeyWord == null ? "" : mKeyWord);
        // On success the list is replaced and the map rebuilt. On error nothing happens, so the
        // map keeps its previous state or stays empty.
        mHttpClient.loadingRequest(mMapSmallDataApi, new BeanRequest.SuccessListener<HouseSmallMapDataBean>() {
            @Override
            public void onResponse(HouseSmallMapDataBean response) {
                mSmallDataList = response.getData().getDataList();
                initMap();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    private void initMap() {
        if (mMapView != null) {
            // A view created again brings its own map, so the map is taken from the current view.
            aMap = mMapView.getMap();
            // Clearing first removes markers left over from an earlier response.
            aMap.clear();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.setLocationSource(this);//设置定位源
        aMap.setMyLocationEnabled(false);// 设置可触发定位并显示定位层
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setLogoPosition(1);
        // Zoom 13 is the switch point used below: at 13 or more the camera listener draws
        // clusters, and under 13 it draws district markers.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        // This only builds marker options; nothing is drawn until a camera move finishes and
        // resetMarks runs.
        addSmallDataToMap();
        // With a city and no area the camera centers on the city, and with a non-empty area it
        // centers on the area instead; both go through the asynchronous geocoder.
        if (!("".equals(mCityName)) && ("".equals(mArea)))
            changCityNameToLatLng(mCityName);
        if (!("".equals(mArea)))
            changCityNameToLatLng(mArea);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                // The zoom is read from the map rather than from the callback argument.
                float mZoom = aMap.getCameraPosition().zoom;

                if (mZoom < 13) {
                    // Below 13 the map and both parallel lists are wiped, then every district name
                    // is geocoded, and each result adds its marker through setBigMapData.
                    isInDistrict = true;
                    aMap.clear();
                    mDistrictNameList.clear();
                    mHouseNumList.clear();
                    // district data may not have arrived yet
                    for (int i = 0; mBigMapDataList != null && i < mBigMapDataList.size(); i++) {
                        String mErea = mBigMapDataList.get(i).getArea();
                        mDistrictNameList.add(mErea);
                        int mHouseCount = mBigMapDataList.get(i).getHouseCount();
                        mHouseNumList.add(mHouseCount);
                        // The query joins the district name with a fixed suffix and is scoped to
                        // the current city.
                        GeocodeQuery query = new GeocodeQuery(mErea + " 小学", mCityName);
                        geocoderSearch.getFromLocationNameAsyn(query);
                        // The listener is set after each query, so one listener instance ends up
                        // handling all results of this search.
                        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                                // A result that arrives after zooming back in to clusters is dropped.
                                if (i == 0 && isInDistrict) {
                                    // Only the first address is used, and a missing or empty list
                                    // adds no marker.
                                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                                        final String mRealDistrict = address.getDistrict();
                                        final LatLonPoint mLatLonPoint = address.getLatLonPoint();
                                        double lat = mLatLonPoint.getLatitude();
                                        double lon = mLatLonPoint.getLongitude();
                                        LatLng mBigLatlng = new LatLng(lat, lon);
                                        // The district name returned by the geocoder, not the
                                        // queried name, is what gets matched against
                                        // mDistrictNameList.
                                        setBigMapData(mBigLatlng, mRealDistrict);
                                    }
                                }
                            }
                        });
                    }

                } else {
                    // At 13 or more the option list is rebuilt from mSmallDataList first, because
                    // resetMarks reads it.
                    isInDistrict = false;
                    addSmallDataToMap();
                    resetMarks();
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                float mZoom = aMap.getCameraPosition().zoom;
                if (mZoom >= 13) {
                    // In cluster mode the marker object is the data list that resetMarks attached,
                    // so the popup shows exactly the houses in that cluster.
                    List<HouseSmallMapDataBean.DataEntity.DataListEntity> mGetDataList =
                            (List<HouseSmallMapDataBean.DataEntity.DataListEntity>) marker.getObject();
                    mPopupWindow = new HouseListPopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (mPopupWindow.isShowing()) {
                                mPopupWindow.dismiss();
                            }
                            // position indexes mGetDataList, the same list the popup was given.
                            HouseDetailActivity.startActivity(getContext(),
                                    mGetDataList.get(position).getHouseId(), mGetDataList.get(position).getProjectName());
                        }
                    }, mGetDataList);
                    // The popup drops down below the toolbar passed to the constructor.
                    mPopupWindow.showAsDropDown(mToolbar);
                } else {
                    // Below 13 the marker title is the district name set by drawMarkerOnMap, and
                    // recentering zooms to 13, which switches the map to clusters.
                    changCityNameToLatLng(marker.getTitle());
                }
                // Returning true consumes the tap, so the map's default marker handling does not
                // run.
                return true;
            }
        });
    }

    private void changCityNameToLatLng(String districtName) {
        // The geocoder result moves the camera to the first match at zoom 13. If there is no
        // match, the camera stays where it is.
        // Its own search, so pending district results keep their listener.
        GeocodeQuery query = new GeocodeQuery(districtName + " 政府", mCityName);
        centerGeocoderSearch.getFromLocationNameAsyn(query);
        centerGeocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i == 0) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        final LatLonPoint mLatLonPoint = address.getLatLonPoint();
                        double lat = mLatLonPoint.getLatitude();
                        double lon = mLatLonPoint.getLongitude();
                        Log.i("location", "lat" + lat);
                        Log.i("location", "lon" + lon);
                        LatLng mLatlng = new LatLng(lat, lon);
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(mLatlng);
                        aMap.moveCamera(mCameraUpdate);
                        // The zoom is applied as a second move after the position.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));

                    }
                }
            }
        });
        // For this one district name the camera moves straight to fixed coordinates at zoom 12
        // before the geocoder answers, and a later geocode result can still move it again to zoom
        // 13.
        if ("萝岗区".equals(districtName)) {
            LatLng mLatlng = new LatLng(23.106402, 113.459749);
            CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(mLatlng);
            aMap.moveCamera(mCameraUpdate);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

        }
    }

    /**
     * Draws a labelled marker for each entry of mDistrictNameList equal to the geocoded district.
     * indexOf returns the first match, so the count comes from that name's first record, and a
     * name not in the list draws nothing.
     */
    private void setBigMapData(LatLng mLat, String mRealDistrict) {

        for (String erea : mDistrictNameList) {
            if (erea.equals(mRealDistrict)) {
                int mCurrentIndex = mDistrictNameList.indexOf(erea);
                 int mHouseNum = mHouseNumList.get(mCurrentIndex);
                // The label layout is inflated without a parent and then turned into the marker
                // icon.
                View view = View.inflate(getContext(), R.layout.map_tag, null);
                TextView mHouseNumTV = (TextView) view.findViewById(R.id.map_house_number);
                TextView mHouseEreaTV = (TextView) view.findViewById(R.id.map_house_erea);
                // Appending an empty string makes setText show the count as text instead of
                // treating the int as a resource id.
                mHouseNumTV.setText(mHouseNum + "");
                mHouseEreaTV.setText(mRealDistrict);
                Bitmap mBitmap = convertViewToBitmap(view);
                drawMarkerOnMap(mLat, mBitmap, mRealDistrict);
            }
        }
    }

    /**
     * Adds a centered marker whose title is the district name, which onMarkerClick reads back. It
     * does nothing once aMap is null, as after onDestroy, or when the point is null.
     */
    private void drawMarkerOnMap(LatLng point, Bitmap markerIcon, String districtName) {
        if (aMap != null) {
            if (point != null) {
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(point)
                        .title(districtName)
                        .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));
            }
        }
    }

    private Bitmap convertViewToBitmap(View view) {
        // Unspecified specs let the label take its natural size, and the layout call then gives it
        // the bounds the drawing cache is built from.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Rebuilds markerOptionsListall from mSmallDataList one-to-one, and leaves it unchanged when
     * no house list has arrived.
     */
    private void addSmallDataToMap() {
        if (mSmallDataList != null) {
            markerOptionsListall.clear();
            for (int i = 0; i < mSmallDataList.size(); i++) {
                HouseSmallMapDataBean.DataEntity.DataListEntity.PositionEntity mPosition = mSmallDataList.get(i).getPosition();
                LatLng mLatlng = new LatLng(mPosition.getLatitude(), mPosition.getLongitude());
                // The title is the index as text, and entries keep the list's order, which
                // resetMarks relies on to pair each option with its house.
                markerOptionsListall.add(new MarkerOptions().position(mLatlng).title(i + "").icon(BitmapDescriptorFactory.defaultMarker(240.0F)));
            }
        }
    }

    /**
     * Keeps only the house markers on screen, groups them into clusters, and replaces everything
     * on the map with one marker per cluster.
     */
    private void resetMarks() {
        Projection projection = aMap.getProjection();
        markerOptionsListInView.clear();
        mSmallDataListInView.clear();
        for (int i = 0; i < markerOptionsListall.size(); i++) {
            MarkerOptions mp = markerOptionsListall.get(i);
            HouseSmallMapDataBean.DataEntity.DataListEntity dataEntityInView = mSmallDataList.get(i);
            Point p = projection.toScreenLocation(mp.getPosition());
            // Compares against the whole display's pixel size, edges included, rather than the map
            // view's size; off-screen houses are left out of every cluster.
            if (p.x >= 0 && p.y >= 0 && p.x <= getResources().getDisplayMetrics().widthPixels && p.y <= getResources().getDisplayMetrics().heightPixels) {
                markerOptionsListInView.add(mp);
                mSmallDataListInView.add(dataEntityInView);
            }
        }
        ArrayList<ScalxGaoDeMapView> clustersMarker = new ArrayList<>();
        // Grouping is greedy: each marker joins the first existing cluster whose bounds contain
        // it, or else starts a new cluster with 80 passed in, so the result depends on list order.
        for (int i = 0; i < markerOptionsListInView.size(); i++) {
            MarkerOptions mp = markerOptionsListInView.get(i);
            if (clustersMarker.size() != 0) {
                boolean isIn = false;
                for (ScalxGaoDeMapView cluster : clustersMarker) {
                    if (cluster.getBounds().contains(mp.getPosition())) {
                        cluster.addMarker(mp);
                        cluster.addData(mSmallDataListInView.get(i));
                        isIn = true;
                        break;
                    }
                }
                if (!isIn)
                    clustersMarker.add(new ScalxGaoDeMapView(getContext(), mp, projection, 80, mSmallDataListInView.get(i)));
            } else {
                clustersMarker.add(new ScalxGaoDeMapView(getContext(), mp, projection, 80, mSmallDataListInView.get(i)));
            }
        }
        // Each cluster works out its final position and icon only after all markers have been
        // grouped.
        for (ScalxGaoDeMapView cluster : clustersMarker) {
            cluster.setpositionAndIcon();
        }
        // Clearing here removes district markers or earlier clusters just before the new ones are
        // added.
        aMap.clear();
        for (ScalxGaoDeMapView cluster : clustersMarker) {
            Marker marker = aMap.addMarker(cluster.getOptions());
            // The data list travels with the marker so that onMarkerClick can get it back.
            marker.setObject(cluster.getMyDataList());
        }
    }

    /**
     * These platform location callbacks are required by the listener interface, and nothing is
     * done with them.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        if (aMap != null) {
            aMap.clear();
            aMap.setOnCameraChangeListener(null);
            aMap.setLocationSource(null);
        }
        // Pending geocode results are dropped.
        if (geocoderSearch != null) {
            // Both searches are created together in onCreateView, so checking one covers the
            // other.
            geocoderSearch.setOnGeocodeSearchListener(null);
            centerGeocoderSearch.setOnGeocodeSearchListener(null);
        }
        aMap = null;
        mMapView = null;
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView has to get resume and pause from the fragment, and these calls assume
        // onCreateView has already bound it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops location updates when the fragment leaves the screen; activate starts them again
        // if the map asks.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its state when the fragment is recreated.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
            mAMapLocationManager.requestLocationData(
                    LocationProviderProxy.AMapNetwork, 2000, 10, this);//每隔固定时间发起一次定位请求
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (mListener != null && location != null) {
            mListener.onLocationChanged(location);
        }
    }
}
