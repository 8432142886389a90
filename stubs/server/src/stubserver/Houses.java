// Stand-in backend for the Finder app: the city and house data (data/geo.json, houses.json and the
// filter lists of basic.json) and the searches on it.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Houses {
    private final List<JSONObject> houses = new ArrayList<JSONObject>();
    private final JSONArray geo;
    private final JSONArray prices;
    private final JSONArray types;

    Houses(JSONArray houses, JSONArray geo, JSONObject basic) {
        for (int i = 0; i < houses.size(); i++) this.houses.add(houses.getJSONObject(i));
        this.geo = geo;
        prices = basic.getJSONArray("prices");
        types = basic.getJSONArray("houseTypes");
    }

    JSONObject house(int houseId) {
        for (JSONObject h : houses) {
            if (h.getIntValue("houseId") == houseId) return h;
        }
        return null;
    }

    /** requestType 0: the cities; 1: the areas of city name; 2: the streets of area name. */
    JSONObject addressList(StubServer.Req r) {
        int type = r.i("requestType", 0);
        String name = r.p("name");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int c = 0; c < geo.size(); c++) {
            JSONObject city = geo.getJSONObject(c);
            if (type == 0) {
                rows.add(new JSONObject().fluentPut("id", city.get("id")).fluentPut("cityName", city.get("name")));
                continue;
            }
            JSONArray areas = city.getJSONArray("areas");
            for (int a = 0; a < areas.size(); a++) {
                JSONObject area = areas.getJSONObject(a);
                if (type == 1 && name.equals(city.getString("name"))) {
                    rows.add(new JSONObject().fluentPut("id", area.get("id")).fluentPut("name", area.get("name")));
                }
                if (type == 2 && name.equals(area.getString("name"))) {
                    for (Object street : area.getJSONArray("streets")) rows.add(new JSONObject().fluentPut("name", street));
                }
            }
        }
        JSONObject o = StubServer.ok("成功");
        o.put("dataList", rows);
        if (type == 0) o.put("topList", rows);
        return o;
    }

    /** HouseListApi: city, keyWord. */
    JSONObject search(StubServer.Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject h : find(r.p("city"), r.p("keyWord").trim(), "", "", 0, 0)) rows.add(row(h, r));
        return StubServer.page(r, rows);
    }

    /** HouseSmallMapDataApi: cityName, keyWord, areaName, streetName, avePrice and houseType indices. */
    JSONObject searchMap(StubServer.Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject h : find(r.p("cityName"), r.p("keyWord").trim(), r.p("areaName"),
                r.p("streetName"), r.i("avePrice", 0), r.i("houseType", 0))) {
            if (h.get("position") != null) rows.add(row(h, r).fluentPut("position", h.get("position")));
        }
        return StubServer.page(r, rows);
    }

    JSONObject areaHouseCount(StubServer.Req r) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JSONObject h : find(r.p("cityName"), "", "", "", 0, 0)) {
            if (h.get("position") == null) continue; // the map shows only placed houses
            Integer n = counts.get(h.getString("area"));
            counts.put(h.getString("area"), n == null ? 1 : n + 1);
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("area", e.getKey());
            o.put("houseCount", e.getValue());
            list.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("city", r.p("cityName"));
        d.put("dataList", list);
        return StubServer.data(d);
    }

    /** The houses of a city (empty = all) that pass every given filter (empty or 0 = any). */
    private List<JSONObject> find(String city, String keyWord, String area, String street, int price, int type) {
        JSONObject band = price > 0 && price < prices.size() ? prices.getJSONObject(price) : null;
        JSONArray rooms = type > 0 && type < types.size() ? types.getJSONObject(type).getJSONArray("rooms") : null;
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject h : houses) {
            if (!h.getString("city").startsWith(city)
                    || !area.isEmpty() && !area.equals(h.getString("area"))
                    || !street.isEmpty() && !street.equals(h.getString("street"))
                    || !keyWord.isEmpty() && !hasKeyWord(h, keyWord)
                    || band != null && !inBand(h.getString("price"), band)
                    || rooms != null && !hasRooms(h, rooms)) {
                continue;
            }
            out.add(h);
        }
        return out;
    }

    private static boolean hasKeyWord(JSONObject h, String keyWord) {
        if (h.getString("projectName").contains(keyWord) || h.getString("address").contains(keyWord)
                || h.getString("area").contains(keyWord)) {
            return true;
        }
        for (Object point : h.getJSONArray("salePoint")) {
            if (point.toString().contains(keyWord)) return true;
        }
        return false;
    }

    private static boolean inBand(String price, JSONObject band) {
        if (price == null) return false;
        int p = Integer.parseInt(price);
        return p >= band.getIntValue("min") && (!band.containsKey("max") || p < band.getIntValue("max"));
    }

    private static boolean hasRooms(JSONObject h, JSONArray rooms) {
        JSONArray typeInfo = h.getJSONArray("houseTypeInfo");
        for (int i = 0; i < typeInfo.size(); i++) {
            for (Object room : rooms) {
                if (typeInfo.getJSONObject(i).getString("typeName").startsWith(room.toString())) return true;
            }
        }
        return false;
    }

    /** A list row (HouseBean; FavHouseBean and the map's rows read the same names). */
    static JSONObject row(JSONObject h, StubServer.Req r) {
        JSONObject o = new JSONObject(true);
        o.put("houseId", h.get("houseId"));
        o.put("areaName", h.get("area"));
        o.put("projectName", h.get("projectName"));
        o.put("saleStatus", h.get("saleStatus"));
        o.put("canGroupon", h.get("canGroupon"));
        o.put("preferential", h.get("preferential"));
        o.put("salePoint", h.get("salePoint"));
        o.put("price", h.get("price"));
        o.put("picUrl", r.img(h.getString("picUrl")));
        return o;
    }

    /** HouseDetailBean: houseBaseInfo (without isCollect), houseDetailInfo, houseTypeInfo. */
    JSONObject detail(int houseId, StubServer.Req r) {
        JSONObject h = house(houseId);
        if (h == null) throw new StubServer.Refusal("楼盘不存在");
        JSONObject base = new JSONObject(true);
        base.put("houseId", houseId);
        JSONObject position = h.getJSONObject("position");
        base.put("latitude", position == null ? null : position.get("latitude"));
        base.put("longitude", position == null ? null : position.get("longitude"));
        base.put("canGroupon", h.get("canGroupon"));
        base.put("houseName", h.get("projectName"));
        base.put("address", h.get("address"));
        base.put("openTime", h.get("openTime"));
        base.put("areaName", h.get("area"));
        base.put("transferTime", h.get("transferTime"));
        base.put("avaPrice", h.get("price"));
        base.put("grouponPreferential", h.get("grouponPreferential"));
        JSONArray photos = new JSONArray();
        for (int i = 0; i < h.getJSONArray("imgUrl").size(); i++) {
            // A null entry is passed on as null.
            JSONObject photo = h.getJSONArray("imgUrl").getJSONObject(i);
            if (photo != null) {
                photo = photo.clone();
                photo.put("url", r.img(photo.getString("url")));
            }
            photos.add(photo);
        }
        base.put("imgUrl", photos);
        base.put("salePoint", h.get("salePoint"));
        JSONArray typeInfo = new JSONArray();
        for (int i = 0; i < h.getJSONArray("houseTypeInfo").size(); i++) {
            JSONObject t = h.getJSONArray("houseTypeInfo").getJSONObject(i).clone();
            JSONArray urls = new JSONArray();
            for (Object url : t.getJSONArray("imgUrl")) urls.add(r.img(url.toString()));
            t.put("imgUrl", urls);
            typeInfo.add(t);
        }
        JSONObject d = new JSONObject(true);
        d.put("houseBaseInfo", base);
        d.put("houseDetailInfo", h.get("houseDetailInfo"));
        d.put("houseTypeInfo", typeInfo);
        return d;
    }
}
