/*
 * Covers the main screen's home tab and its links into the house tab, using main, startMain,
 * openMain and the list helpers from HouseTestBase. A tab's list is read as rows of joined texts.
 * On home, row 0 is the shortcut bar and the rest are houses; on the house tab, row 0 is a count
 * line. Eleven home rows therefore mean the shortcut bar plus a page of ten houses. City changes,
 * whether picked or located, are checked both in AppConfig and in the reloaded lists. The last two
 * tests close the app while work is pending and run with no server that answers.
 */
package com.raldenia.finder.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.raldenia.common.view.TabViewPager;
import com.raldenia.finder.R;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.home.HomeFragment;
import com.raldenia.finder.ui.house.HouseDetailActivity;
import com.raldenia.finder.ui.house.HouseFragment;
import com.raldenia.finder.ui.house.HouseListFragment;
import com.raldenia.finder.ui.house.HouseMapFragment;
import com.raldenia.finder.widget.CitySelectView;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class HomeTest extends HouseTestBase {

    @Test
    public void homeListsTheCityTenAPageWithMoreOnScrollRefreshAndDetail() throws Exception {
        startMain();
        View home = fragment(main, HomeFragment.class).getView();
        List<String> rows = rows(home);
        // Eleven rows: the shortcut bar plus the first page of ten houses.
        assertEquals(11, rows.size());
        assertEquals("地图找房 团购 学区房 地铁房", rows.get(0));
        assertEquals("在售 天河云璟花园 天河区 学区房 地铁房 52000 元/㎡", rows.get(1));
        assertEquals("在售 五山御景苑 天河区 学区房 团购 46000 元/㎡ 团购立减3万元", rows.get(2));
        assertEquals("待售 华农雅苑 天河区 学区房 均价待定 首付分期", rows.get(4));
        RecyclerView rv = layout(home).getRecyclerView();
        // Only the 1002 house shows a right-hand drawable beside its name.
        assertNull(((TextView) rv.getChildAt(1).findViewById(R.id.house_name_text_view)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) rv.getChildAt(2).findViewById(R.id.house_name_text_view)).getCompoundDrawables()[2]);
        // fav_onsale_label is selected on an on-sale row and not on a not-yet-on-sale one.
        assertTrue(rv.getChildAt(1).findViewById(R.id.fav_onsale_label).isSelected());
        assertFalse(rv.getChildAt(4).findViewById(R.id.fav_onsale_label).isSelected());
        ImageView picture = (ImageView) rv.getChildAt(1).findViewById(R.id.image_view);
        // Pictures start as the list_loading drawable; the wait ends once a loaded image has
        // replaced it.
        waitUntil(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.list_loading);

        // Laying out at 1200 pixels, then scrolling far down, reaches the list end and loads the
        // next page. It holds only two more houses, so the count becomes 13 (header plus 12).
        layOut(rv, 1200);
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        rows = rows(home);
        assertEquals("在售 锦绣东城 番禺区 地铁房 团购 26000 元/㎡ 团购享总价9.8折", rows.get(10));
        assertEquals("待售 番禺学府花园 番禺区 学区房 均价待定 首付分期", rows.get(12));

        pullToRefresh(home);
        waitLoaded(home);
        // A pull-to-refresh reloads from the first page only, so the count drops back to 11.
        assertEquals(11, rv.getAdapter().getItemCount());

        rv.getChildAt(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 2 is house 1002, and its name travels along as the title extra.
        assertEquals(1002, detail.getIntExtra("houseId", 0));
        assertEquals("五山御景苑", detail.getStringExtra("title"));
    }

    @Test
    public void pickedCityIsSavedAndReloadsHomeAndHouseTab() throws Exception {
        startMain();
        View home = fragment(main, HomeFragment.class).getView();
        View house = fragment(main, HouseFragment.class).getView();
        CitySelectView city = (CitySelectView) home.findViewById(R.id.house_city);
        assertEquals("广州市", city.getText().toString());
        // The picker's city data sits in the private static sDataList, filled asynchronously; the
        // test waits for it before opening the picker and reads the private mListView by
        // reflection.
        waitUntil(() -> ReflectionHelpers.getStaticField(CitySelectView.class, "sDataList") != null);
        city.performClick();
        ListView list = ReflectionHelpers.getField(city, "mListView");
        assertEquals(Arrays.asList("广州市", "深圳市", "佛山市"), Arrays.asList(
                list.getAdapter().getItem(0).toString(), list.getAdapter().getItem(1).toString(),
                list.getAdapter().getItem(2).toString()));

        // The shown city: the list closes, nothing reloads.
        list.performItemClick(null, 0, 0);
        assertFalse(layout(home).isRefreshing());

        city.performClick();
        // Picking index 1 stores Shenzhen, with id 2, in AppConfig and updates the city label on
        // both the home and the house tab.
        list.performItemClick(null, 1, 1);
        assertEquals("深圳市", AppConfig.getAppConfig(context()).getUserCity().getCityName());
        assertEquals(2, AppConfig.getAppConfig(context()).getUserCity().getId());
        assertEquals("深圳市", city.getText().toString());
        assertEquals("深圳市", text(house, R.id.house_city));
        waitLoaded(home);
        List<String> rows = rows(home);
        // Shenzhen has five houses: the shortcut row plus five on home, and a count of 5 on the
        // house tab.
        assertEquals(6, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("海岸城邸 南山区"));
        waitLoaded(house);
        assertEquals("共有5个楼盘", rows(house).get(0));
    }

    @Test
    public void locatedCityIsChosenWhenListedElseGuangzhou() throws Exception {
        // No city name is stored before the main screen starts.
        assertEquals("", AppConfig.getAppConfig(context()).getProperty(AppConfig.CONF_CITYNAME));
        startMain();
        // The stand-in locates 广州市 (its settings), which the server lists: it is saved.
        assertEquals("广州市", AppConfig.getAppConfig(context()).getUserCity().getCityName());

        HomeFragment homeFragment = fragment(main, HomeFragment.class);
        // A fix for a listed city switches to it, saves it, and reloads home with that city's five
        // houses.
        homeFragment.onLocationChanged(fix("深圳市"));
        View home = homeFragment.getView();
        assertEquals("深圳市", AppConfig.getAppConfig(context()).getUserCity().getCityName());
        assertEquals("深圳市", text(home, R.id.house_city));
        waitLoaded(home);
        assertEquals(6, rows(home).size());

        // A fix for an unlisted city falls back to Guangzhou with id 1 and its page of ten houses.
        homeFragment.onLocationChanged(fix("北京市"));
        home = homeFragment.getView();
        assertEquals("广州市", AppConfig.getAppConfig(context()).getUserCity().getCityName());
        assertEquals(1, AppConfig.getAppConfig(context()).getUserCity().getId());
        assertEquals("广州市", text(home, R.id.house_city));
        waitLoaded(home);
        assertEquals(11, rows(home).size());
    }

    private static AMapLocation fix(String city) {
        // Calls the seven-argument (String, double, double, String, String, String, String)
        // constructor by reflection; only the city argument varies between tests.
        return ReflectionHelpers.callConstructor(AMapLocation.class, ClassParameter.from(String.class, "lbs"),
                ClassParameter.from(double.class, 22.5), ClassParameter.from(double.class, 114.0),
                ClassParameter.from(String.class, "省"), ClassParameter.from(String.class, city),
                ClassParameter.from(String.class, ""), ClassParameter.from(String.class, ""));
    }

    @Test
    public void shortcutsOpenTheHouseTabOnMapOrSearchingTheirWord() throws Exception {
        startMain();
        View home = fragment(main, HomeFragment.class).getView();
        HouseFragment houseFragment = fragment(main, HouseFragment.class);
        View house = houseFragment.getView();
        TabViewPager pager = (TabViewPager) main.findViewById(R.id.viewPager);
        MenuItem search = ((Toolbar) house.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        View toggle = house.findViewById(R.id.house_toggle);

        // The group-buy shortcut moves the pager to index 1 and expands the search action with the
        // shortcut's word as its query; the count line reports 4 matches, giving 5 rows.
        tapTab(home.findViewById(R.id.home_group_buy));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(search.isActionViewExpanded());
        assertEquals("团购", ((SearchView) search.getActionView()).getQuery().toString());
        waitLoaded(house);
        List<String> rows = rows(house);
        assertEquals("\"团购\"相关楼盘共有4个", rows.get(0));
        assertEquals(5, rows.size());

        tapTab(main.findViewById(R.id.tab_home_tv));
        // The map shortcut puts HouseMapFragment in the house tab and selects the list/map toggle.
        tapTab(home.findViewById(R.id.home_map_find));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.isMapFragment());
        assertTrue(child(houseFragment) instanceof HouseMapFragment);
        assertTrue(toggle.isSelected());

        tapTab(main.findViewById(R.id.tab_home_tv));
        // The subway shortcut swaps back to HouseListFragment and searches its own word.
        tapTab(home.findViewById(R.id.home_subway_house));
        assertTrue(child(houseFragment) instanceof HouseListFragment);
        assertEquals("地铁房", ((SearchView) search.getActionView()).getQuery().toString());
        waitLoaded(house);
        assertEquals("\"地铁房\"相关楼盘共有6个", rows(house).get(0));
    }

    private static Fragment child(HouseFragment houseFragment) {
        // idle() is called first so that a fragment swap posted by the shortcut has run before
        // contentPanel is queried.
        idle();
        return houseFragment.getChildFragmentManager().findFragmentById(R.id.contentPanel);
    }

    @Test
    public void leavingEarlyLeavesNothingRunning() throws Exception {
        // The city list answers after the app has closed: no location is asked for.
        Socket held = holdServer();
        ActivityController<MainActivity> c = openMain();
        c.pause().stop().destroy();
        // held is released only after destroy, so the city list answers to an activity that has
        // already gone.
        release(held);

        // Closed within 300 ms of a shortcut's search: the delayed keyboard hiding still runs.
        ActivityController<MainActivity> again = openMain();
        // findViewById returns null until the home fragment has inflated, so the test waits before
        // tapping.
        waitUntil(() -> again.get().findViewById(R.id.home_study_house) != null);
        tapTab(again.get().findViewById(R.id.home_study_house));
        again.pause().stop().destroy();
        // Advancing the main looper by 300 ms runs the delayed task after destroy; the test passes
        // only if it does not throw.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void homeListWithoutServerToastsAndStopsRefreshing() throws Exception {
        // The server URL is pointed at port 1 on localhost, where no server is expected to answer.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("server_url", "http://localhost:1").commit();
        main = openMain().get();
        View home = fragment(main, HomeFragment.class).getView();
        waitUntil(() -> "网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        waitLoaded(home);
        // Only the shortcut row remains after the failed load.
        assertEquals(1, rows(home).size());
    }
}
