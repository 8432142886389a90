// Stand-in for the AMap search SDK, written for this project (the real SDK is not available).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the stand-in's place file: places whose name holds the keyword, of the query's type
 * (one of its "|"-separated types) and, with a bound, within its radius. The answer (code 0) is
 * posted to the main thread.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here, while the AMap SDK uses it to reach the app's settings and the
     * network.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** Keyword, type(s) ("|"-separated) and city; empty ones do not restrict. */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Page number, counted from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap SDK, which runs the search off the calling thread, this stub filters, sorts
     * and pages the place file on the calling thread. Only the listener call is posted to the main
     * thread.
     */
    public void searchPOIAsyn() {
        final SearchBound b = bound;
        List<Places.Place> found = new ArrayList<Places.Place>();
        for (Places.Place place : Places.search(query.query, query.city)) {
            if (ofType(place.type) && (b == null || Places.distance(b.center, place.point) <= b.radius)) {
                found.add(place);
            }
        }
        if (b != null && b.distanceSort) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place x, Places.Place y) {
                    return Double.compare(Places.distance(b.center, x.point), Places.distance(b.center, y.point));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            page.add(new PoiItem(found.get(i).point, found.get(i).name));
        }
        final PoiResult result = new PoiResult(query, page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }

    private boolean ofType(String type) {
        if (query.ctgr == null || query.ctgr.length() == 0) {
            return true;
        }
        for (String t : query.ctgr.split("\\|")) {
            if (t.length() > 0 && (t.contains(type) || type.contains(t))) {
                return true;
            }
        }
        return false;
    }
}
