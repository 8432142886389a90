// Stand-in for the AMap search SDK, written for this project (the real SDK is not available).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places the search stand-ins answer from: the class-path resource /amap/places.txt, one place
 * a line: name,type,city,district,latitude,longitude.
 */
public final class Places {
    private static List<Place> places;

    private Places() {
    }

    public static final class Place {
        public final String name;
        public final String type;
        public final String city;
        public final String district;
        public final LatLonPoint point;

        Place(String[] f) {
            name = f[0];
            type = f[1];
            city = f[2];
            district = f[3];
            point = new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
        }
    }

    /**
     * The places whose name holds every space-separated word of text (all places for an empty
     * text), in the city whose name contains city (any city for an empty one), in file order.
     */
    public static List<Place> search(String text, String city) {
        List<Place> found = new ArrayList<Place>();
        String[] words = text.trim().split("\\s+");
        for (Place place : all()) {
            boolean match = city == null || city.length() == 0 || place.city.contains(city);
            for (String word : words) {
                match &= place.name.contains(word);
            }
            if (match) {
                found.add(place);
            }
        }
        return found;
    }

    /** Distance in metres between two points. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            InputStream in = Places.class.getResourceAsStream("/amap/places.txt");
            if (in != null) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    for (String line; (line = reader.readLine()) != null; ) {
                        line = line.trim();
                        if (line.length() > 0 && !line.startsWith("#")) {
                            list.add(new Place(line.split(",")));
                        }
                    }
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }
}
