/*
 * Hosts the house search screen and swaps its content area between a map child fragment and a list
 * child fragment. The toggle button, city selector, filter bar and toolbar search all feed the
 * same filter strings (area, street, price, houseType) and keyword. These values are either pushed
 * into the existing list through its notify methods or given to a newly created map fragment. The
 * current mode is tracked both in mShowMap and in MainActivity's isMapFragment flag, and that flag
 * decides the mode on creation, on becoming visible and on search submit. The host activity must
 * be MainActivity, since it is cast to it throughout.
 */
package com.raldenia.finder.ui.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.CityListBean;
import com.raldenia.finder.bean.FinderListBean;
import com.raldenia.finder.bean.HouseBean;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.widget.CitySelectView;
import com.raldenia.finder.widget.HouseFilterView;

public class HouseFragment extends RaldeniaFragment implements
				CitySelectView.OnCityChangeListner,
				HouseFilterView.OnFilterListner,
        SearchView.OnQueryTextListener {


	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	@InjectView(R.id.house_toggle)
	Button houseToggle;

	@InjectView(R.id.house_city)
	CitySelectView mCitySelectView;

	@InjectView(R.id.house_filter_view)
	HouseFilterView mHouseFilterView;

	private boolean isSelected;// 是否选中

	private HouseListFragment mListFragment;

	private SwipeRefreshController<FinderListBean<HouseBean>> controller;

	/**
	 * True while the map child is showing. showListFragment uses it to decide that a fresh list
	 * fragment is needed.
	 */
	private boolean mShowMap = false;
	private String area;
	private String street;
	private String price;
	private String houseType;
	/**
	 * The search text. It is taken from MainActivity's label key when the list is shown, and
	 * cleared when the search collapses or the filters reset.
	 */
	private String keyword;
	private int screenWidth;

	private SearchView searchView;
	private EditText actv ;

	private HouseMapFragment mMapFragment;

	public HouseFragment() {
	}

	@SuppressLint("ValidFragment")
	public HouseFragment(int width) {
		super();
		this.screenWidth = width;

	}



	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.SearchTheme);

		// Inflating through a cloned inflater applies SearchTheme to the whole layout, including
		// the toolbar's search view.
		View root = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.house_fragment, container, false);
		ButterKnife.inject(this, root);
		mCitySelectView.setAnchor(mToolbar, screenWidth);
		mCitySelectView.addCityChangeListner(this);

		mToolbar.inflateMenu(R.menu.title_search);
		// Expanding the search hides the toggle and the city selector. Collapsing restores them
		// and refreshes the current mode with an empty keyword.
		MenuItemCompat.setOnActionExpandListener(mToolbar.getMenu().findItem(R.id.action_search), new MenuItemCompat.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				houseToggle.setVisibility(View.GONE);
				mCitySelectView.setVisibility(View.GONE);

				return true;
			}
			/**
			 * 关闭搜索回调
			 */
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				houseToggle.setVisibility(View.VISIBLE);
				mCitySelectView.setVisibility(View.VISIBLE);
				keyword = "";
				// In map mode the map fragment is rebuilt; in list mode the list is refreshed only
				// if it already exists.
				if(((MainActivity)getActivity()).isMapFragment()){
					showMapFragment("","","","",keyword);
				}else {
					if(mListFragment != null){
						mListFragment.notifyChangeSearch(keyword);
					}
				}
				return true;
			}
		});
		MenuItem searchItem = mToolbar.getMenu().findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		if (searchView != null) {
			// search_src_text is the SearchView's own text field. It is looked up here to restyle
			// it, and later to set or read the query.
			actv = (EditText) searchView.findViewById(R.id.search_src_text);
			if(actv != null){
				actv.setTextColor(getResources().getColor(R.color.white));
				actv.setHint(R.string.search_hint);
				actv.setHighlightColor(0x79FFFFFF);

				actv.setBackgroundColor(0x0000A147);
				actv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_search, 0, 0, 0);
				actv.setCompoundDrawablePadding(10);
			}

			searchView.setSubmitButtonEnabled(false);
			searchView.setOnQueryTextListener(this);
        }

		// When the view is first created, mShowMap is false and mListFragment is null, so this
		// only loads the areas for the user's city and clears the filters. The mode switch just
		// below then shows the content.
		onCityChange(AppConfig.getAppConfig(getContext()).getUserCity());
		mHouseFilterView.setOnFilterListner(this);
		if(((MainActivity)getActivity()).isMapFragment()){
			showMapFragment("","","","","");
		}else {
			showListFragment("", "", "", "");
		}
		return root;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Acts only once the view exists. When the fragment is hidden, it clears the activity's
		// label key so that a later visit does not pick it up.
		if(isVisibleToUser && getActivity() != null && getView() != null){
			if(((MainActivity)getActivity()).isMapFragment()){
				showMapFragment("","","","","");
				super.setUserVisibleHint(isVisibleToUser);
				return;
			}
			keyword = ((MainActivity)getActivity()).getLabelKey();
			if(!((MainActivity)getActivity()).isMapFragment()){
				showListFragment("","","","");
				super.setUserVisibleHint(isVisibleToUser);
				return;
			}
		}else if(!isVisibleToUser && getActivity() != null){
			((MainActivity)getActivity()).setLabelKey(null);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroy() {
		ButterKnife.reset(this);
		super.onDestroy();
	}

	/**
	 * Always creates a new HouseMapFragment with the current city text and the given filters,
	 * replaces whatever is in contentPanel, and marks the toggle selected.
	 */
	private void showMapFragment(String area,String street,String price,String houseType,String keyWord){
		if(getActivity() != null){
			((MainActivity)getActivity()).setIsMapFragment(true);
		}
		mShowMap = true;
		houseToggle.setSelected(true);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		mMapFragment = new HouseMapFragment(mCitySelectView.getText().toString(),area,street,price,houseType,mToolbar,keyWord);
		transaction.replace(R.id.contentPanel, mMapFragment);
		transaction.commit();
	}

	/**
	 * Coming from the map, mShowMap is true, so a new list is created with the filters and any
	 * label key in its arguments. When the list is already shown and the keyword is non-empty, the
	 * existing list is only told about the new search and no transaction is committed.
	 */
	private void showListFragment(String area, String street, String price, String houseType){
		houseToggle.setSelected(false);
		if(getActivity() != null){
			keyword = ((MainActivity)getActivity()).getLabelKey();
			((MainActivity)getActivity()).setIsMapFragment(false);
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if(mListFragment == null || mShowMap){
			mListFragment = new HouseListFragment();
			Bundle bundle = new Bundle();
			if(!TextUtils.isEmpty(keyword)){
				// The search item is expanded and filled with the keyword, so the toolbar shows
				// what the list is filtered by.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
					mToolbar.getMenu().findItem(R.id.action_search).expandActionView();
					actv.setText(keyword);
					actv.setSelection(keyword.length());
				}
				bundle.putString("keyword", keyword);
			}
			bundle.putString("cityName", mCitySelectView.getText().toString());
			bundle.putString("area",area);
			bundle.putString("street",street);
			bundle.putString("price", price);
			bundle.putString("houseType",houseType);
			mListFragment.setArguments(bundle);
		}else {
			if (!TextUtils.isEmpty(keyword)) {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
					mToolbar.getMenu().findItem(R.id.action_search).expandActionView();
					actv.setText(keyword);
					actv.setSelection(keyword.length());
				}
				mListFragment.notifyChangeSearch(keyword);
				mShowMap = false;
				hideKeyboard(actv);
				return;
			}
		}
		// Reached for a new list, or for the existing list when the keyword is empty; in that case
		// the same instance is attached again.
		mShowMap = false;
		transaction.replace(R.id.contentPanel, mListFragment);
		transaction.commit();
		hideKeyboard(actv);
	}

	/**
	 * The runnable runs 300 ms later on the view's handler, and takes the input service from the view,
	 * which still has its context if the fragment has left by then.
	 */
	private void hideKeyboard(final View view) {

		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);			}
		}, 300);
	}

	@OnClick(R.id.house_toggle)
	public void clickTogle(){
		// showMapFragment selects the toggle and showListFragment deselects it. A tap on a
		// selected toggle therefore switches to the list, and otherwise to the map, carrying the
		// current filters either way.
		isSelected = houseToggle.isSelected();
		if (isSelected) {
			showListFragment(area,street,price,houseType);
		} else {
			showMapFragment(area,street,price,houseType,"");
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onCityChange(CityListBean.CityBean cityBean) {

		if (mHouseFilterView != null) {
			// Reloads the filter's areas for the new city. The filters and keyword are then
			// cleared before the content is refreshed.
			mHouseFilterView.loadArea(cityBean.getCityName());
		}
		resetFilters();
		area = "";
		street = "";
		price = "";
		houseType = "";
		// The map is rebuilt because it takes the city when it is constructed; the list is told
		// the new city by name.
		if(mShowMap){
			showMapFragment("","","","","");
		}else if (mListFragment != null) {
			mListFragment.notifyChangeCity(cityBean.getCityName());
		}
	}

	/**
	 * Resets the three tab labels to their default text and clears the stored filter values and
	 * keyword.
	 */
	public void resetFilters(){
		TextView areaTv = (TextView)mHouseFilterView.findViewById(R.id.tab_area_tv);
		TextView priceTv = (TextView)mHouseFilterView.findViewById(R.id.tab_price_tv);
		TextView typeTv = (TextView)mHouseFilterView.findViewById(R.id.tab_type_tv);
		areaTv.setText(getString(R.string.area));
		priceTv.setText(getString(R.string.average));
		typeTv.setText(getString(R.string.house_type));

		this.area = "";
		this.street = "";
		this.price = "";
		houseType = "";
		keyword = "";
	}

	@Override
	public void filter(String area, String street, String price, String houseType) {

		Log.i("yan", area + street + houseType);
		this.area = area;
		this.street = street;
		this.price = price;
		this.houseType = houseType;
		// The list receives the filters plus whatever text the search box currently holds. The map
		// is rebuilt without a keyword.
		if (mListFragment != null) {
			mListFragment.notifyChangeFilter(area, street, price, houseType, actv.getText().toString());
		}
		if(mShowMap){
			showMapFragment(area,street,price,houseType,"");
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// For example, "  garden " is trimmed to "garden". List mode forwards it to the existing
		// list, and map mode builds a new map fragment with only this keyword.
		String s = query.trim();
		if(!((MainActivity)getActivity()).isMapFragment()){
			if(mListFragment != null){
				mListFragment.notifyChangeSearch(s);
			}
		}else {
			showMapFragment("","","","",s);
		}
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Text changes are not acted on; returning false leaves them to the SearchView's default
		// handling.
		return false;
	}

}
