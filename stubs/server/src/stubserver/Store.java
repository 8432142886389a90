// Stand-in backend for the Finder app: the in-memory store of accounts, tokens, SMS codes, messages,
// favourites, sign-ups and avatars, and the requests that use them.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Store {
    static class User {
        String userId, phone, password, name, city, area, avatar;
        int sex, cityId, areaId;
    }

    private final Houses houses;
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, User> tokens = new HashMap<String, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
    private final Map<String, Set<Integer>> favourites = new HashMap<String, Set<Integer>>();
    /** Sign-ups by userId, newest first. */
    private final Map<String, List<JSONObject>> signUps = new HashMap<String, List<JSONObject>>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    private final Random random = new SecureRandom();
    private int lastUserId = 10000;

    Store(Houses houses) {
        this.houses = houses;
    }

    User user(String token) {
        return tokens.get(token);
    }

    byte[] avatar(String name) {
        return avatars.get(name);
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) map.put(key, list = new ArrayList<T>());
        return list;
    }

    /** UserBean fields but the token. */
    private JSONObject userJson(User u, StubServer.Req r) {
        JSONObject o = new JSONObject(true);
        o.put("userId", u.userId);
        o.put("userName", u.name);
        o.put("name", u.name);
        o.put("phone", u.phone);
        o.put("avatarUrl", r.img(u.avatar));
        o.put("city", u.city);
        o.put("cityId", u.cityId);
        o.put("area", u.area);
        o.put("areaId", u.areaId);
        o.put("sex", u.sex);
        o.put("countBy", listOf(messages, u.userId).size());
        return o;
    }

    private void addMessage(User u, String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listOf(messages, u.userId).add(0, m);
    }

    /** Checks and uses up the code last sent to phone for type (1 register, 2 reset). */
    private void useCode(String phone, int type, String code) {
        String key = phone + ":" + type;
        if (code.isEmpty() || !code.equals(codes.get(key))) throw new StubServer.Refusal("验证码错误");
        codes.remove(key);
    }

    JSONObject login(StubServer.Req r) {
        User u = users.get(r.p("loginName").trim());
        if (u == null) throw new StubServer.Refusal("该手机号尚未注册");
        if (!u.password.equals(r.p("password"))) throw new StubServer.Refusal("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JSONObject o = StubServer.ok("登录成功");
        o.putAll(userJson(u, r));
        o.put("token", token);
        return o;
    }

    JSONObject register(StubServer.Req r) {
        String phone = r.p("loginName").trim();
        if (users.containsKey(phone)) throw new StubServer.Refusal("该手机号已注册");
        useCode(phone, 1, r.p("verificationCode").trim());
        User u = new User();
        u.userId = String.valueOf(++lastUserId);
        u.phone = phone;
        u.password = r.p("password");
        u.name = r.p("clientName").trim().isEmpty() ? phone : r.p("clientName").trim();
        users.put(phone, u);
        addMessage(u, "欢迎注册", "欢迎使用找房，祝您早日找到心仪的新家。");
        JSONObject o = StubServer.ok("注册成功");
        o.putAll(userJson(u, r));
        return o;
    }

    /** Stands in for the SMS gateway: the code is written to the server log. */
    JSONObject getCode(StubServer.Req r) {
        String phone = r.p("mobile").trim();
        int type = r.i("type", 0);
        if (!phone.matches("1[0-9]{10}")) throw new StubServer.Refusal("手机号格式不正确");
        if (type == 1 && users.containsKey(phone)) throw new StubServer.Refusal("该手机号已注册");
        if (type == 2 && !users.containsKey(phone)) throw new StubServer.Refusal("该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + ":" + type, code);
        System.out.println("[stubserver] SMS code for " + phone + " (type " + type + "): " + code);
        return StubServer.ok("验证码已发送");
    }

    /** type 1: change with the old password (logged in); type 2: reset with an SMS code. */
    JSONObject changePassword(StubServer.Req r) {
        String newPassword = r.p("newPassword");
        if (r.i("type", 0) == 1) {
            User u = r.needUser();
            if (!u.password.equals(r.p("password"))) throw new StubServer.Refusal("原密码错误");
            u.password = newPassword;
            return StubServer.ok("密码修改成功");
        }
        User u = users.get(r.p("loginName").trim());
        if (u == null) throw new StubServer.Refusal("该手机号尚未注册");
        useCode(u.phone, 2, r.p("verificationCode").trim());
        u.password = newPassword;
        return StubServer.ok("密码重置成功，请重新登录");
    }

    JSONObject logout(StubServer.Req r) {
        tokens.remove(r.p("token"));
        return StubServer.ok("已退出登录");
    }

    JSONObject personInfo(StubServer.Req r) {
        return StubServer.data(userJson(r.needUser(), r));
    }

    /** Every caller resends the whole profile; empty names (and their ids) keep the stored values. */
    JSONObject updateMessage(StubServer.Req r) {
        User u = r.needUser();
        if (!r.p("clientName").trim().isEmpty()) u.name = r.p("clientName").trim();
        u.sex = Math.max(0, r.i("sex", u.sex));
        if (!r.p("cityName").isEmpty()) {
            u.city = r.p("cityName");
            u.cityId = r.i("cityId", 0);
        }
        if (!r.p("areaName").isEmpty()) {
            u.area = r.p("areaName");
            u.areaId = r.i("areaId", 0);
        }
        return StubServer.ok("修改成功");
    }

    JSONObject updateAvatar(StubServer.Req r) {
        User u = r.needUser();
        byte[] file = r.files.get("avatar");
        if (file == null || file.length == 0) throw new StubServer.Refusal("请选择头像图片");
        u.avatar = "avatar_" + u.userId + "_" + (avatars.size() + 1) + ".jpg";
        avatars.put(u.avatar, file);
        JSONObject o = StubServer.ok("头像修改成功");
        o.put("imgUrl", r.img(u.avatar));
        return o;
    }

    JSONObject messageList(StubServer.Req r) {
        return StubServer.page(r, listOf(messages, r.needUser().userId));
    }

    JSONObject removeMessages(StubServer.Req r) {
        listOf(messages, r.needUser().userId).clear();
        return StubServer.ok("消息已清空");
    }

    private Set<Integer> favouritesOf(User u) {
        Set<Integer> set = favourites.get(u.userId);
        if (set == null) favourites.put(u.userId, set = new LinkedHashSet<Integer>());
        return set;
    }

    /** houseIds comma-separated; type 1 add, 2 remove. */
    JSONObject editFavourites(StubServer.Req r) {
        Set<Integer> favs = favouritesOf(r.needUser());
        List<Integer> ids = new ArrayList<Integer>();
        for (String id : r.p("houseIds").split(",")) {
            Integer houseId = Integer.valueOf(id.trim());
            if (houses.house(houseId) == null) throw new StubServer.Refusal("楼盘不存在");
            ids.add(houseId);
        }
        if (r.i("type", 0) == 1) {
            favs.addAll(ids);
            return StubServer.ok("收藏成功");
        }
        favs.removeAll(ids);
        return StubServer.ok("已取消收藏");
    }

    /** FavHouseBean rows, newest first. */
    JSONObject favourites(StubServer.Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Integer id : favouritesOf(r.needUser())) rows.add(0, Houses.row(houses.house(id), r));
        return StubServer.page(r, rows);
    }

    JSONObject detail(StubServer.Req r) {
        int houseId = r.i("houseId", 0);
        JSONObject d = houses.detail(houseId, r);
        d.getJSONObject("houseBaseInfo").put("isCollect", r.user != null && favouritesOf(r.user).contains(houseId) ? 1 : 0);
        return StubServer.data(d);
    }

    /** SignSubmitApi: houseId, name, phone, type 1 sign, 2 group-buy. Guests may sign up too. */
    JSONObject signSubmit(StubServer.Req r) {
        JSONObject h = houses.house(r.i("houseId", 0));
        if (h == null) throw new StubServer.Refusal("楼盘不存在");
        int type = r.i("type", 1) == 2 ? 2 : 1;
        String done = type == 2 ? "团购报名成功" : "报名成功";
        if (r.user != null) {
            JSONObject s = new JSONObject(true);
            s.put("houseId", h.get("houseId"));
            s.put("houseName", h.get("projectName"));
            s.put("customerName", r.p("name").trim());
            s.put("customerMobile", r.p("phone").trim());
            s.put("type", type);
            s.put("describe", type == 2 ? "已参团，等待开团通知" : "已报名，等待置业顾问联系");
            listOf(signUps, r.user.userId).add(0, s);
            addMessage(r.user, done, "您已成功报名「" + h.getString("projectName") + "」，置业顾问会尽快与您联系。");
        }
        return StubServer.ok(done);
    }

    /** The caller's sign-ups as PurchaseBean rows. */
    JSONObject signUps(StubServer.Req r) {
        return StubServer.page(r, listOf(signUps, r.needUser().userId));
    }
}
