package com.raldenia.finder.house;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.widget.CitySelectView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity (tabs) against the stub server and reads the paged house lists. */
abstract class HouseTestBase extends ServerTestBase {

    MainActivity main;

    /** Builds MainActivity and waits until the home list is loaded for the city location chose. */
    void startMain() throws Exception {
        buildMain();
        waitUntil(() -> !AppConfig.getAppConfig(context()).getProperty(AppConfig.CONF_CITYNAME).isEmpty());
        waitLoaded(fragment(com.raldenia.finder.ui.home.HomeFragment.class).getView());
    }

    void buildMain() {
        // City listeners are static: drop the ones of earlier tests' screens.
        ReflectionHelpers.<List<?>>getStaticField(CitySelectView.class, "mCityChangeListnersWr").clear();
        context().getSharedPreferences("start_up", 0).edit().putBoolean("start_once_key", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static SmartSwipeRefreshLayout layout(View root) {
        return (SmartSwipeRefreshLayout) root.findViewById(R.id.pull_refresh_rv);
    }

    /** Waits until the list under root has an answer and loads nothing more. */
    static void waitLoaded(View root) throws Exception {
        SmartSwipeRefreshLayout layout = layout(root);
        waitUntil(() -> !layout.isRefreshing());
    }

    static void pullToRefresh(View root) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout(root), "mListener").onRefresh();
    }

    /** The texts of each row (row 0 is the header), laid out tall so every row is bound. */
    static List<String> rows(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(texts(rv.getChildAt(i)).trim());
        }
        return rows;
    }

    static List<String> rows(View root) {
        return rows(layout(root).getRecyclerView());
    }

    /** The visible texts under view, each followed by a space. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the first row of rv whose texts start with text. */
    static void clickRow(RecyclerView rv, String text) {
        List<String> rows = rows(rv);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(text)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
