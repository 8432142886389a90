/*
 * Tests the house map shown by the house tab's toggle, using the server's houses and the AMap 2D
 * map. It covers house clusters, area markers when zoomed out, popups listing a cluster's houses,
 * filters and search that rebuild the map, and geocode answers that arrive after the map is gone.
 * Markers are read as ImageViews on the MapView: area markers carry a content description and
 * house clusters do not, and waitForMarkers tells the two states apart that way. clusterHouses
 * taps each cluster in turn, collects the names in its popup and dismisses it. Filtering or
 * searching replaces the MapView, so tests wait for a new instance before reading markers.
 */
package com.raldenia.finder.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.bean.HouseSmallMapDataBean;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.house.HouseDetailActivity;
import com.raldenia.finder.ui.house.HouseFragment;
import com.raldenia.finder.ui.house.ScalxGaoDeMapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The house map against stubs/server and the AMap stand-in (广州市: 4 areas, 12 houses). */
public class HouseMapTest extends ServerTestBase {

    /**
     * Set at the start of each test; map() and latestPopup read it.
     */
    private MainActivity main;

    private void startOnHouseTab() throws Exception {
        main = openMain().get();
        tapTab(main.findViewById(R.id.tab_house_tv));
    }

    /**
     * Looks the view up on each call because filters and searches replace it; returns null while
     * the list is showing.
     */
    private MapView map() {
        return (MapView) main.findViewById(R.id.map);
    }

    /** Waits until the map shows area markers (titled) or house clusters (untitled). */
    private List<ImageView> waitForMarkers(boolean areas) throws Exception {
        waitUntil(() -> {
            // Pauses between polls so that work off the main thread has time to answer.
            Thread.sleep(30);
            List<ImageView> m = markers(map());
            // Only the last marker is checked, so the wanted state counts as reached once the
            // newest marker is of that kind.
            return !m.isEmpty() && areas == (m.get(m.size() - 1).getContentDescription() != null);
        });
        return markers(map());
    }

    private void assertCamera(double lat, double lng, float zoom) {
        CameraPosition camera = map().getMap().getCameraPosition();
        // Coordinates must match to within 1e-6 degrees, and the zoom must match exactly.
        assertEquals(lat, camera.target.latitude, 1e-6);
        assertEquals(lng, camera.target.longitude, 1e-6);
        assertEquals(zoom, camera.zoom, 0);
    }

    private PopupWindow latestPopup() {
        return shadowOf(main.getApplication()).getLatestPopupWindow();
    }

    /** Taps a cluster and returns the popup showing its houses. */
    private PopupWindow tapCluster(View marker) {
        tap(marker);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static List<String> houseNames(PopupWindow popup) {
        ListView list = (ListView) popup.getContentView().findViewById(R.id.house_list_lv);
        List<String> names = new ArrayList<>();
        // Passing a null convertView binds each row afresh from the adapter, whether or not it is
        // on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.house_name_text_view));
        }
        return names;
    }

    private List<String> clusterHouses() throws Exception {
        List<String> all = new ArrayList<>();
        for (ImageView cluster : waitForMarkers(false)) {
            PopupWindow popup = tapCluster(cluster);
            all.addAll(houseNames(popup));
            popup.dismiss();
        }
        return all;
    }

    private void zoomControl(int index) {
        // The zoom controls are the map's last child. As these tests use them, index 0 zooms in
        // and index 1 zooms out, for example from 13 to 12, where area markers replace the
        // clusters.
        ViewGroup controls = (ViewGroup) map().getChildAt(map().getChildCount() - 1);
        controls.getChildAt(index).performClick();
    }

    @Test
    public void homeMapButtonShowsCityHousesAndKeywordNarrowsThem() throws Exception {
        main = openMain().get();
        // The home fragment's map button exists only once its view has been created.
        waitUntil(() -> main.findViewById(R.id.home_map_find) != null);
        tapTab(main.findViewById(R.id.home_map_find));
        assertEquals(Arrays.asList("文德府", "农林下居"), clusterHouses());
        // The camera is centred on the city at zoom 13.
        assertCamera(23.1291, 113.2644, 13);

        Toolbar toolbar = (Toolbar) fragment(main, HouseFragment.class).getView().findViewById(R.id.toolbar);
        MapView cityMap = map();
        MenuItemCompat.expandActionView(toolbar.getMenu().findItem(R.id.action_search));
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        search.setQuery(" 文德 ", true);
        // The search builds a new map, and waiting for a different instance keeps the test from
        // reading the old clusters.
        waitUntil(() -> map() != null && map() != cityMap);
        assertEquals(Arrays.asList("文德府"), clusterHouses());
    }

    @Test
    public void zoomedOutShowsAreaMarkersAndTapZoomsIntoArea() throws Exception {
        startOnHouseTab();
        tap(main.findViewById(R.id.house_toggle));
        waitForMarkers(false);
        zoomControl(1);
        List<ImageView> areas = waitForMarkers(true);
        assertEquals(12, map().getMap().getCameraPosition().zoom, 0);
        List<String> titles = new ArrayList<>();
        Projection projection = map().getMap().getProjection();
        for (ImageView area : areas) {
            titles.add(area.getContentDescription().toString());
        }
        // One marker for each of the city's four areas, in the order they are placed.
        assertEquals(Arrays.asList("天河区", "越秀区", "海珠区", "番禺区"), titles);
        // centred on the geocoded "海珠区 小学"
        Point haizhu = projection.toScreenLocation(new LatLng(23.0839, 113.3172));
        ImageView marker = areas.get(2);
        // The marker's centre must lie within one pixel of the projected point, so the area marker
        // is anchored at its middle.
        assertEquals(haizhu.x, marker.getLeft() + marker.getWidth() / 2, 1);
        assertEquals(haizhu.y, marker.getTop() + marker.getHeight() / 2, 1);

        // Zooming back in brings back the clusters of the starting view.
        zoomControl(0);
        assertEquals(Arrays.asList("文德府", "农林下居"), clusterHouses());
        zoomControl(1);
        // Tapping the third area (海珠区) moves the camera to its point at zoom 13, and only its
        // three houses are clustered.
        waitForMarkers(true).get(2).performClick();
        assertEquals(Arrays.asList("琶洲江畔花园", "客村名筑", "江南新苑"), clusterHouses());
        assertCamera(23.0839, 113.3172, 13);
    }

    @Test
    public void clusterListOpensHouseDetailAndClosesOnOutsideTap() throws Exception {
        startOnHouseTab();
        tap(main.findViewById(R.id.house_toggle));
        ImageView cluster = waitForMarkers(false).get(0);
        PopupWindow popup = tapCluster(cluster);
        assertEquals(Arrays.asList("文德府", "农林下居"), houseNames(popup));
        ListView list = (ListView) popup.getContentView().findViewById(R.id.house_list_lv);
        // Clicking row 1 dismisses the popup and opens the detail screen with that house's id and
        // name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(popup.isShowing());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1006, detail.getIntExtra("houseId", 0));
        assertEquals("农林下居", detail.getStringExtra("title"));

        popup = tapCluster(cluster);
        View content = popup.getContentView();
        long now = SystemClock.uptimeMillis();
        int below = content.getHeight() - 1;
        // The touch point is the last pixel row of the popup's content, below the list and so
        // outside any row.
        assertTrue(below > list.getBottom());
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, below, 0));
        // The down event alone leaves the popup open; the up event closes it.
        assertTrue(popup.isShowing());
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, below, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void typeFilterAppliesToMapAndListAfterTogglingBack() throws Exception {
        startOnHouseTab();
        // picked before any area: the area stays unset, the map still centres on the city
        tap(main.findViewById(R.id.tab_house_type));
        ((ListView) latestPopup().getContentView().findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        tap(main.findViewById(R.id.house_toggle));
        assertEquals(Arrays.asList("农林下居"), clusterHouses());
        assertCamera(23.1291, 113.2644, 13);

        // picked again before the list's view exists
        main.findViewById(R.id.house_toggle).performClick();
        fragment(main, HouseFragment.class).filter(null, null, null, "二居");
        waitUntil(() -> map() == null);
        // 广州市 houses with a 二室 type: 1001, 1002, 1006, 1007, 1010, 1011, 1012
        waitUntil(() -> main.findViewById(R.id.houselist_num_tv) != null && "共有7个楼盘".equals(
                text(main, R.id.houselist_num_tv)));
        assertEquals("二居", text(main, R.id.tab_type_tv));
    }

    @Test
    public void areaFilterCentresOnTheAreaAndShowsOnlyItsHouses() throws Exception {
        startOnHouseTab();
        tap(main.findViewById(R.id.house_toggle));
        waitForMarkers(false);
        MapView cityMap = map();
        // The arguments are the area, street, price and type. The result is the 3 houses in 天河区
        // priced 4万 and over, with the camera centred on the area at zoom 13.
        fragment(main, HouseFragment.class).filter("天河区", "", "4万以上", null);
        waitUntil(() -> map() != null && map() != cityMap);
        List<String> houses = clusterHouses();
        assertEquals(3, houses.size());
        assertTrue(houses.containsAll(Arrays.asList("天河云璟花园", "五山御景苑", "天河北岸公馆")));
        assertCamera(23.1246, 113.3612, 13);
    }

    @Test
    public void geocodeAnswersAfterLeavingTheMapAreDropped() throws Exception {
        // Runs twice: once stopping as soon as the zoom-out clears the clusters, and once after
        // tapping an area, which asks where to centre. Each time the activity is destroyed and
        // idle runs the remaining tasks; the test passes if nothing throws.
        for (boolean centring : new boolean[]{false, true}) {
            ActivityController<MainActivity> c = openMain();
            main = c.get();
            tapTab(main.findViewById(R.id.tab_house_tv));
            tap(main.findViewById(R.id.house_toggle));
            waitForMarkers(false);
            zoomControl(1);
            if (centring) {
                // tapping an area asks where to centre
                waitForMarkers(true).get(2).performClick();
            } else {
                // the zoom's camera report clears the clusters and asks for the area markers
                while (!markers(map()).isEmpty()) {
                    // Runs one main-looper task at a time, so the loop stops right after the
                    // clusters are cleared and before the area markers are added.
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            // Pause, stop and destroy happen while the request is still unanswered.
            c.pause().stop().destroy();
            idle();
        }
    }

    @Test
    public void clusterHoldsHousesWithinGridOfItsFirstPoint() {
        MapView view = new MapView(context());
        AMap map = view.getMap();
        // The camera is fixed so that the projection between pixels and coordinates is known.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.1291, 113.2644), 13));
        Projection projection = map.getProjection();
        LatLng first = projection.fromScreenLocation(new Point(100, 100));
        ScalxGaoDeMapView cluster = new ScalxGaoDeMapView(context(), new MarkerOptions().position(first),
                projection, 80, new HouseSmallMapDataBean.DataEntity.DataListEntity());
        // Points 79 pixels away along either axis, and on the diagonal, fall inside the bounds;
        // points 82 pixels away along an axis fall outside.
        for (int[] d : new int[][]{{79, 0}, {-79, 0}, {0, 79}, {0, -79}, {79, 79}}) {
            assertTrue(cluster.getBounds().contains(projection.fromScreenLocation(new Point(100 + d[0], 100 + d[1]))));
        }
        for (int[] d : new int[][]{{82, 0}, {-82, 0}, {0, 82}, {0, -82}}) {
            assertFalse(cluster.getBounds().contains(projection.fromScreenLocation(new Point(100 + d[0], 100 + d[1]))));
        }
    }
}
