/*
 * Tests the house list tab of the main screen: keyword search, the area, price and house-type
 * filters, city switching, and a layout that keeps touches from its children. Each list test
 * starts with openHouseTab, which opens the house tab, stores the fragment's root view in house
 * and checks the full count of 12; every later helper reads that field, so this call must come
 * first. After each action, header waits for loading to end and checks that the count in the
 * header equals the number of data rows under it. Filter choices go through pick, which opens a
 * tab's dropdown and clicks a row of the filter's list.
 */
package com.raldenia.finder.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raldenia.finder.R;
import com.raldenia.finder.ui.house.HouseFragment;
import com.raldenia.finder.widget.CitySelectView;
import com.raldenia.finder.widget.HouseFilterView;
import com.raldenia.finder.widget.InteruptorClickRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class HouseListTest extends HouseTestBase {

    /**
     * Root view of the HouseFragment, set by openHouseTab and null before it.
     */
    private View house;

    private void openHouseTab() throws Exception {
        startMain();
        tapTab(main.findViewById(R.id.tab_house_tv));
        house = fragment(main, HouseFragment.class).getView();
        // The list loads asynchronously, and reading rows before the refresh ends would see stale
        // or empty rows.
        waitLoaded(house);
        assertEquals("共有12个楼盘", rows(house).get(0));
    }

    /** Waits for the list and returns its header, checking it counts the rows shown. */
    private String header() throws Exception {
        waitLoaded(house);
        List<String> rows = rows(house);
        // Row 0 is the header. For example, with 4 data rows the list has 5 rows, so the header
        // must contain "有4个", which both the plain and the search headers do. The failure message
        // is the header text.
        assertTrue(rows.get(0), rows.get(0).contains("有" + (rows.size() - 1) + "个"));
        return rows.get(0);
    }

    @Test
    public void searchNarrowsByKeywordAndClosingItClearsIt() throws Exception {
        openHouseTab();
        MenuItem item = ((Toolbar) house.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(" 天河 ", true);
        assertEquals("\"天河\"相关楼盘共有4个", header());
        // Rows 1 to 4 are the four results under the header.
        for (String row : rows(house).subList(1, 5)) {
            assertTrue(row, row.contains("天河区"));
        }
        // Collapsing the search view drops the keyword, so all 12 houses come back.
        item.collapseActionView();
        assertEquals("共有12个楼盘", header());
    }

    @Test
    public void filtersNarrowTheListAndCityChangeResetsThem() throws Exception {
        openHouseTab();
        HouseFilterView filter = (HouseFilterView) house.findViewById(R.id.house_filter_view);
        View areaView = ReflectionHelpers.getField(filter, "mAreaStreetSelectView");
        RecyclerView areas = list(ReflectionHelpers.<View>getField(areaView, "mAreaLlistView"));
        RecyclerView streets = list(ReflectionHelpers.<View>getField(areaView, "mStreetLlistView"));

        house.findViewById(R.id.tab_area).performClick();
        // The area list fills asynchronously and has five rows once the city's areas have loaded.
        waitUntil(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() == 5);
        clickRow(areas, "天河区");
        waitUntil(() -> streets.getAdapter() != null && streets.getAdapter().getItemCount() == 3);
        clickRow(streets, "五山街");
        // Once a street is chosen, the area tab shows the street name.
        assertEquals("五山街", text(house, R.id.tab_area_tv));
        assertEquals("共有2个楼盘", header());
        assertTrue(rows(house).get(1).contains("五山御景苑"));

        house.findViewById(R.id.tab_area).performClick();
        clickRow(areas, "天河区");
        // Waits for the reopened street list to hold this area's streets, so that the click below
        // lands on the reloaded rows.
        waitUntil(() -> rows(streets).get(1).startsWith("石牌街"));
        clickRow(streets, "全部");
        // Choosing "全部" widens the filter back to the whole area: the tab shows the area name and
        // the count goes from 2 to 4.
        assertEquals("天河区", text(house, R.id.tab_area_tv));
        assertEquals("共有4个楼盘", header());

        // Filters combine: the 4 houses in 天河区 drop to 3 with price position 5 and to 2 with house
        // type position 4.
        pick(filter, R.id.tab_price, 5);
        assertEquals("4万以上", text(house, R.id.tab_price_tv));
        assertEquals("共有3个楼盘", header());
        pick(filter, R.id.tab_house_type, 4);
        assertEquals("四居", text(house, R.id.tab_type_tv));
        assertEquals("共有2个楼盘", header());

        CitySelectView city = (CitySelectView) house.findViewById(R.id.house_city);
        // The city list is kept in a static field that fills asynchronously; opening the picker
        // before it is set would show no cities.
        waitUntil(() -> ReflectionHelpers.getStaticField(CitySelectView.class, "sDataList") != null);
        city.performClick();
        // Choosing the city at position 1 resets all three tab labels and shows that city's 5
        // houses.
        ReflectionHelpers.<ListView>getField(city, "mListView").performItemClick(null, 1, 1);
        assertEquals("区域", text(house, R.id.tab_area_tv));
        assertEquals("均价", text(house, R.id.tab_price_tv));
        assertEquals("户型", text(house, R.id.tab_type_tv));
        assertEquals("共有5个楼盘", header());

        // The earlier area and house type are gone with the old city.
        pick(filter, R.id.tab_price, 5);
        // Only the price filter applies now, and 4 of the new city's 5 houses match it.
        assertEquals("共有4个楼盘", header());
        pick(filter, R.id.tab_house_type, 1);
        assertEquals("共有2个楼盘", header());
        // Position 0 clears the price and puts its label back, leaving only the house type: 3
        // houses.
        pick(filter, R.id.tab_price, 0);
        assertEquals("均价", text(house, R.id.tab_price_tv));
        assertEquals("共有3个楼盘", header());
        house.findViewById(R.id.tab_area).performClick();
        // The area dropdown now lists the new city's areas: 3 rows, with 南山区 right after the
        // first.
        waitUntil(() -> rows(areas).size() == 3 && rows(areas).get(1).startsWith("南山区"));
    }

    @Test
    public void interceptingLayoutKeepsTouchesFromItsChildren() {
        InteruptorClickRelativeLayout layout = new InteruptorClickRelativeLayout(context());
        final List<MotionEvent> childTouches = new ArrayList<MotionEvent>();
        View child = new View(context());
        // The listener records each event the child receives, so an empty list after the gesture
        // shows the layout kept both events.
        child.setOnTouchListener((v, event) -> childTouches.add(event));
        layout.addView(child, new RelativeLayout.LayoutParams(100, 100));
        // Laying the layout out gives the child its bounds, so the touch at (50, 50) falls inside
        // the child.
        layOut(layout, 100);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 52, 50, 0));
        assertTrue(childTouches.isEmpty());
    }

    /**
     * Clicking the tab first matters, because the same list field serves each dropdown and holds
     * the rows of the tab opened last.
     */
    private void pick(HouseFilterView filter, int tab, int position) {
        house.findViewById(tab).performClick();
        ReflectionHelpers.<ListView>getField(filter, "mListView").performItemClick(null, position, position);
    }
}
