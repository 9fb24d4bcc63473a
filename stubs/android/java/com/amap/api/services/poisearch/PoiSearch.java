// Stand-in for the AMap place search, written from this app's callers: instead of the map
// search server it filters places.txt (city, title, address, latitude, longitude; tab separated,
// on the class path) by keyword in the title and by city, and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final String PLACES = "com/amap/api/services/places.txt";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> found = search();
                if (listener != null) {
                    // The code is 1000 every time, even when places.txt is missing or unreadable
                    // and the list is empty, unlike AMap, which reports failures with other codes.
                    listener.onPoiSearched(new PoiResult(query, found), 1000);
                }
            }
        });
    }

    private List<PoiItem> search() {
        List<PoiItem> matches = new ArrayList<>();
        InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(PLACES);
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (f.length < 5) {
                        continue;
                    }
                    boolean cityOk = query.city == null || query.city.isEmpty() || f[0].equals(query.city);
                    if (cityOk && f[1].contains(query.keyword)) {
                        matches.add(new PoiItem(f[1], f[2],
                                new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                    }
                }
            } catch (IOException e) {
                matches.clear();
            }
        }
        int from = Math.min(query.pageNum * query.pageSize, matches.size());
        int to = Math.min(from + query.pageSize, matches.size());
        return new ArrayList<>(matches.subList(from, to));
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;

        /**
         * The type is ignored, unlike AMap, which narrows the search to that category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
