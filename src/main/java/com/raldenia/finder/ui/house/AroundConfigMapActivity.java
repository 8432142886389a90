/*
 * Shows points of interest of one category around a house on a 2D map. startActivity passes the
 * category index, coordinates and house name; onCreate reads them, selects the matching tab,
 * starts an asynchronous search near the house through setMarks and then sets up the map. Each tab
 * tap in changeClick updates position and searches again, and onPoiSearched redraws the house
 * marker and the results. position is the shared index into tabView, searchType and iconId, so all
 * three must stay in the same order.
 */
package com.raldenia.finder.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.utils.L;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.helper.MyPoiOverlay;
import com.raldenia.finder.helper.UIHelper;

import java.util.List;

/**
 * Use the PoiSearch to find poi , and display poi on the map
 */
public class AroundConfigMapActivity extends RaldeniaActivity implements PoiSearch.OnPoiSearchListener  {

	@InjectView(R.id.toolbar)
	CenterTitleToolbar mToolbar;
	@InjectView(R.id.map)
	MapView mMapView;

	@InjectView(R.id.house_tranfic_tv)
	TextView mHouseTranficTv;
	@InjectView(R.id.house_education_tv)
	TextView mHouseEducationTv;
	@InjectView(R.id.house_life_tv)
	TextView mHouseLifeTv;
	@InjectView(R.id.house_health_tv)
	TextView mHouseHealthTv;
	@InjectView(R.id.house_food_tv)
	TextView mHouseFoodTv;

	/**
	 * Category index, 0 to 4, in tab order: traffic, education, life, health, food. It picks the
	 * tab, the search type string and the marker icon.
	 */
	private int position;

	private AMap aMap;

	private LatLng target;
	private View[] tabView;

	private String[] searchType;


	private MarkerOptions houseMark;

	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	private List<PoiItem> poiItems;// poi数据

	private PoiOverlay poiOverlay;// poi图层
	private double latitude;
	private double longitude;
	private String houseName;
	private int[] iconId;

	public static void startActivity(Context context, int position, double latitude, double longitude, String houseName) {
		Intent i = new Intent(context, AroundConfigMapActivity.class);
		i.putExtra("position", position);
		i.putExtra("latitude", latitude);
		i.putExtra("longitude", longitude);
		i.putExtra("houseName", houseName);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_config_map_activity);
		ButterKnife.inject(this);
		// The MapView must receive onCreate with the saved state before initMap calls getMap.
		mMapView.onCreate(savedInstanceState);
		mToolbar.setTitle(R.string.around_facility);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);

		Intent intent = getIntent();
		// Missing extras default to 0, which setUpMap treats as having no house position, so the
		// map is not centred on the house.
		position = intent.getIntExtra("position",0);
		latitude = intent.getDoubleExtra("latitude",0);
		longitude = intent.getDoubleExtra("longitude",0);
		houseName = intent.getStringExtra("houseName");
		searchType = getResources().getStringArray(R.array.around_types);
		// Icons and tabs follow the indices set in changeClick. For example, position 2 gives
		// house_life_tv, map_life and the third around_types entry.
		iconId = new int[]{R.drawable.map_traffic,R.drawable.map_degree,R.drawable.map_life,R.drawable.map_heath,R.drawable.map_food};
		tabView = new View[]{mHouseTranficTv,mHouseEducationTv,mHouseLifeTv,mHouseHealthTv,mHouseFoodTv};

		// The search starts before the map exists; its callback uses aMap, which initMap sets a
		// few lines later.
		setMarks();

		L.i("xcl","position:"+position);
		initMap();
	}


	private void initMap() {
		if (aMap ==  null) {
			aMap = mMapView.getMap();
			setUpMap();
		}
		UiSettings ui = aMap.getUiSettings();
		ui.setLogoPosition(0);

		ui.setZoomControlsEnabled(false);

	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// A zero in either coordinate counts as missing: the camera is not centred on the house
		// and no house marker is placed.
		if (latitude != 0 && longitude != 0){
			target = new LatLng(latitude, longitude);
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 17f));
			setLocalMark();
		}
		aMap.getUiSettings().setLogoPosition(1);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
	}



	/**
	 * Builds the house marker with the house name as title and opens its info window.
	 * onPoiSearched calls it again after clearing the map.
	 */
	private void setLocalMark(){
		houseMark = new MarkerOptions();
		houseMark.position(target).title(houseName);
		houseMark.icon(BitmapDescriptorFactory.fromResource(R.drawable.local_building_ic));
		Marker mark = aMap.addMarker(houseMark);
		mark.showInfoWindow();
	}

	public void setMarks(){
		for(int i = 0; i < 5; i ++){
			if(i == position){
				tabView[i].setSelected(true);
				continue;
			}else{
				tabView[i].setSelected(false);
			}
		}

		// With no keyword and no city, the results depend only on the category type and the
		// circular bound set below.
		query = new PoiSearch.Query("", searchType[position], "");// 第一个参数表示查询关键字，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
		query.setPageSize(30);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页

		poiSearch = new PoiSearch(this, query);
		// The bound is a 1000 m radius around the house coordinates; the true flag asks for
		// results sorted by distance.
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000, true));
		poiSearch.setOnPoiSearchListener(this);
		// Each call replaces query and poiSearch, so onPoiSearched draws only the result that
		// matches the newest query.
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// A result that arrives after onDestroy finds no map and is dropped.
		if (aMap == null) {
			return;
		}
		// 0 is success. Every other code ends in a toast, and codes other than 27 show the raw
		// number.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Results of earlier searches fail this check and are ignored. For example, after
				// switching from traffic to food before the traffic search answered, the traffic
				// result is dropped.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					if (poiItems != null && poiItems.size() > 0) {
						// clear removes every marker, including the house marker, which is why
						// setLocalMark runs right after it.
						aMap.clear();// 清理之前的图标
						setLocalMark();

						// The markers use the current category's icon, and zoomToSpan then fits
						// the camera to them.
						poiOverlay =  new MyPoiOverlay(aMap, poiItems,iconId[position]);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();

					} else if (suggestionCities != null && suggestionCities.size() > 0) {
						showSuggestCity(suggestionCities);
					} else {
						UIHelper.ToastMessage(this, R.string.no_result_error);
					}
				}
			} else {
				UIHelper.ToastMessage(this, R.string.no_result_error);
			}
		}else if (rCode == 27) {
			UIHelper.ToastMessage(this, R.string.no_wifi_error);
		}else {
			UIHelper.ToastMessage(this, "error:#" + rCode);
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poi, int rCode) {

	}

	@OnClick({R.id.house_tranfic_tv,R.id.house_education_tv,R.id.house_life_tv,R.id.house_health_tv,R.id.house_food_tv})
	public void changeClick(View view) {
		switch(view.getId()){
			case R.id.house_tranfic_tv:
				position = 0;
				break;
			case R.id.house_education_tv:
				position = 1;
				break;
			case R.id.house_life_tv:
				position = 2;
				break;
			case R.id.house_health_tv:
				position = 3;
				break;
			case R.id.house_food_tv:
				position = 4;
				break;
		}
		setMarks();
	}


	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Listeners on the map are cleared before the references are dropped. Setting aMap to null
		// is what lets onPoiSearched recognise a destroyed screen.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		if(aMap != null){
			aMap.clear();
			aMap.setOnCameraChangeListener(null);
			aMap.setLocationSource(null);
		}
		aMap=null;
		mMapView = null;
		ButterKnife.reset(this);
	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Forwarded so the MapView follows the activity's lifecycle, as in onCreate and onDestroy.
		mMapView.onResume();
	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		mListener = null;
	}

	/**
	 * 显示城市列表
	 * @param cities
	 */
	private void showSuggestCity(List<SuggestionCity> cities) {
		// Builds one line per suggested city, giving its name, city code and ad code.
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
	}

	private LocationSource.OnLocationChangedListener mListener;
	@SuppressWarnings("unused")
	private LocationManagerProxy mAMapLocationManager;
}
