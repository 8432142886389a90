package com.raldenia.finder.house;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity (tabs) against the stub server and reads the paged house lists. */
abstract class HouseTestBase extends ServerTestBase {

    MainActivity main;

    /** Builds MainActivity and waits until the home list is loaded for the city location chose. */
    void startMain() throws Exception {
        main = openMain().get();
        waitUntil(() -> !AppConfig.getAppConfig(context()).getProperty(AppConfig.CONF_CITYNAME).isEmpty());
        waitLoaded(fragment(main, HomeFragment.class).getView());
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
        idle();
        layOut(rv, 40000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(texts(rv.getChildAt(i)));
        }
        return rows;
    }

    static List<String> rows(View root) {
        return rows(layout(root).getRecyclerView());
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
}
