/*
 * Runs a two-step location picker. SelectCityFragment reports a city through selectCity, which
 * stores it and swaps in SelectAreaFragment, and that fragment reports an area through selectArea.
 * selectArea sends the chosen city and area, with the user's stored name and sex, to the profile
 * modify API. On success it writes them into the locally saved user and finishes with RESULT_OK.
 * The city is held in fields between the two calls and is kept across recreation.
 */
package com.raldenia.finder.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.api.MyInfoModifyApi;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UserHelper;

public class ChangeCityActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;

    /**
     * The caller's onActivityResult gets RESULT_OK only after the server accepts a new area;
     * leaving with Back sets no result, so the caller sees a cancelled result.
     */
    public static void startActivityForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, ChangeCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_city_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        setTitle(R.string.change_city_title);
        // Added without a back stack entry, so the city list is the base and Back from the area
        // list returns to it. A recreated screen gets its fragments and chosen city back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new SelectCityFragment()).commit();
        } else {
            cityId = savedInstanceState.getInt("cityId");
            citeName = savedInstanceState.getString("citeName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cityId", cityId);
        outState.putString("citeName", citeName);
    }

    /**
     * These hold the city chosen in the first step until selectArea sends it; they stay zero and
     * null until a city is picked or restored.
     */
    private int cityId;
    private String citeName;

    public void selectCity(int id, String name){
        cityId = id;
        citeName = name;
        // The area list is added to the back stack, so Back from it pops to the city list instead
        // of closing the screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, SelectAreaFragment.newFragment(id, name)).addToBackStack(null).commit();
    }

    public void selectArea(final int id, final String name){
        UserBean bean = UserHelper.getInstance(this).getUserBean();
        MyInfoModifyApi modifyApi = new MyInfoModifyApi();
        // Name and sex are copied from the stored user, so the request carries the full profile
        // with only the location changed.
        modifyApi.cityId = cityId;
        modifyApi.cityName = citeName;
        modifyApi.areaId = id;
        modifyApi.areaName = name;
        modifyApi.clientName = bean.name;
        modifyApi.sex = bean.sex;
        HttpClient client = HttpClient.newInstance(this);
        client.loadingRequest(modifyApi, new BeanRequest.SuccessListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean object) {
                UserBean bean = UserHelper.getInstance(ChangeCityActivity.this).getUserBean();
                bean.city = citeName;
                bean.cityId = cityId;
                bean.areaId = id;
                bean.area = name;
                // This save happens only inside the success listener, so the stored user changes
                // only when the request succeeds.
                UserHelper.getInstance(ChangeCityActivity.this).saveBean(bean);
                setResult(RESULT_OK);
                finish();
            }
        });

    }

}
