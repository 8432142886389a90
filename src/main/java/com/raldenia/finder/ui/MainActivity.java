/*
 * Hosts the app's three-tab main screen. On a first launch, when the start-up preferences lack the
 * start-once flag, it closes itself and opens the welcome screen without building any UI.
 * Otherwise it binds the views, fills a TabViewPager with home, house and my fragments, and
 * fetches a rate object bean to store through UserHelper. Tab clicks all pass through onClick,
 * which switches the pager page and marks the matching tab as selected through selectTab.
 * Fragments can read and write a label key and a map flag here, and newHouseClick lets them jump
 * to the house tab.
 */
package com.raldenia.finder.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.DataBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.L;
import com.raldenia.common.view.TabViewPager;
import com.raldenia.finder.R;
import com.raldenia.finder.api.RateObjectApi;
import com.raldenia.finder.bean.RateObjectBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.home.HomeFragment;
import com.raldenia.finder.ui.house.HouseFragment;
import com.raldenia.finder.ui.me.MyFragment;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends RaldeniaActivity implements View.OnClickListener {
    @InjectView(R.id.tab_home_tv)
    TextView mTabHomeTv;
    @InjectView(R.id.tab_house_tv)
    TextView mTabHouseTv;
    @InjectView(R.id.tab_my_tv)
    TextView mTabMyTv;

    @InjectView(R.id.viewPager)
    TabViewPager mViewPager;

    // 要求获取的标签key
    private String labelKey;
    /**
     * Id of the tab last handled by onClick. It starts at 0, and resource ids are nonzero, so the
     * first onClick from initTab is never skipped as a repeat.
     */
    private int lastTabId;
    private int screenWidth;
    /**
     * Time of the last accepted tab click. onClick drops any click less than 300 ms after it.
     */
    private long tabClickTime;
    private boolean isMap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(WelcomeActivity.START_UP,
                MODE_PRIVATE);
        boolean start_once = preferences.getBoolean(WelcomeActivity.START_ONCE_KEY, false);
        // finish() is called before the welcome screen starts, and onCreate then returns with no
        // layout, no bound views and no tabs.
        if(!start_once) {
            finish();
            // 进入到欢迎页面
            WelcomeActivity.startActivity(this, true);
        }else {
            setContentView(R.layout.main_activity);
            ButterKnife.inject(this);

            // Display width in pixels, handed to the home and house fragments.
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            initTab();

            UmengUpdateAgent.setDeltaUpdate(false);
            UmengUpdateAgent.forceUpdate(this);

            // load rate object bean...
            HttpClient.newInstance(getContext()).loadingRequest(new RateObjectApi(), new BeanRequest.SuccessListener<DataBean<RateObjectBean>>() {
                @Override
                public void onResponse(DataBean<RateObjectBean> response) {
                    UserHelper.getInstance(getContext()).saveRateObjectBean(response.data);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.ToastMessage(getContext(), R.string.cannt_get_rate_object);
                }
            });
        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // A repeat count of 0 ignores the auto-repeat events produced by holding the key down.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // Two presses within 2000 ms pass to default handling. Example: a press at 5000 shows
            // the hint and stores 5000; a press at 6500 goes to super, but one at 7500 would show
            // the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, R.string.press_again_will_exit,
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                ret = true;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void initTab() {
        // Fragments are added in the order home, house, my, which fixes the page indexes 0, 1 and
        // 2 that onClick uses.
        TabViewPager.PagerAdapter adapter = new TabViewPager.PagerAdapter(getSupportFragmentManager());
        HomeFragment homeFragment = new HomeFragment(screenWidth);
        adapter.addFragment(homeFragment);
        mTabHomeTv.setOnClickListener(this);

        HouseFragment houseFragment = new HouseFragment(screenWidth);
        mTabHouseTv.setOnClickListener(this);
        adapter.addFragment(houseFragment);

        MyFragment myFragment = new MyFragment();
        adapter.addFragment(myFragment);
        mTabMyTv.setOnClickListener(this);

        mViewPager.setAdapter(adapter);
        // Opens on the home tab. Because lastTabId and tabClickTime are both 0, neither guard in
        // onClick blocks this call.
        onClick(mTabHomeTv);
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already current does nothing.
        if(lastTabId==v.getId()){
            return;
        }
        long now = System.currentTimeMillis();
        // Debounce example: a click accepted at 1000 causes one at 1250 to be ignored, while one
        // at 1300 is accepted (300 is not less than 300).
        if(now-tabClickTime<300){
            return;
        }
        tabClickTime = now;
        switch (v.getId()) {
            case R.id.tab_home_tv:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_house_tv:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_my_tv:
                mViewPager.setCurrentItem(2, false);
                break;
        }
        lastTabId = v.getId();
        selectTab(lastTabId);
    }

    private void selectTab(int id) {
        // Visits all three tabs, so exactly one ends up selected when id belongs to one of them.
        TextView[] list = {mTabHouseTv, mTabHomeTv, mTabMyTv};
        for (TextView tv : list) {
            if (tv.getId() == id) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public String getLabelKey() {
        return labelKey;
    }

    /**
     * Switches to the house tab through onClick, so the same-tab and 300 ms guards still apply.
     */
    public void newHouseClick() {
        onClick(mTabHouseTv);
    }

    public boolean isMapFragment() {
        return isMap;
    }

    public void setIsMapFragment(boolean isMapFragement) {
        this.isMap = isMapFragement;
        L.i("xcl", "isMapMain:" + isMapFragement);
    }
}
