package com.raldenia.finder.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UserHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.robolectric.Robolectric;

/** Accounts made straight on the server, the SMS codes it keeps, and small screen helpers. */
public abstract class AccountTestBase extends ServerTestBase {

    private static int lastPhone = (int) (System.nanoTime() % 10000000);

    static String newPhone() {
        return "139" + String.format("%08d", ++lastPhone);
    }

    /** The code the server last "sent" to phone for type (1 register, 2 reset). */
    @SuppressWarnings("unchecked")
    static String smsCode(String phone, int type) throws Exception {
        return ((Map<String, String>) field(field(server, "store"), "codes")).get(phone + ":" + type);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int n; (n = in.read()) >= 0; ) buf.write(n);
        return JSON.parseObject(buf.toString("UTF-8"));
    }

    /** Registers phone on the server, logs it in there and stores the user in the app. */
    static UserBean loggedIn(String phone, String pwd) throws Exception {
        post("/sra/account/getCode", "type=1&mobile=" + phone);
        post("/sra/account/register", "loginName=" + phone + "&password=" + pwd
                + "&verificationCode=" + smsCode(phone, 1));
        JSONObject login = post("/sra/account/login", "loginName=" + phone + "&password=" + pwd);
        assertEquals("200", login.getString("status"));
        UserBean bean = login.toJavaObject(UserBean.class);
        UserHelper.getInstance(context()).saveBean(bean);
        return bean;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; idles the looper after, so ButterKnife's debounce lets the next tap through. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static RecyclerView list(View root, int id) {
        return ((SmartSwipeRefreshLayout) root.findViewById(id)).getRecyclerView();
    }

    /** The row at position of a list, laid out first so its view exists. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Builds the activity the given one started next (for a result or not), asserting its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void giveBack(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
