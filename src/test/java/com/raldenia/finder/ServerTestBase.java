package com.raldenia.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.bean.RateObjectBean;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.WelcomeActivity;
import com.raldenia.finder.widget.CitySelectView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the in-process stubs/server, started once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // The app's singletons keep the Application of the first test: each test gets a new one.
        clearStatic(AppConfig.class, "appConfig");
        clearStatic(UserHelper.class, null);
        // ButterKnife's click debounce is a static flag that a posted runnable sets again: a test that
        // ends right after a click would leave every later click dead.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("server_url", server.getBaseUrl()).commit();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds MainActivity past the welcome pages (start_once_key set). */
    protected static ActivityController<MainActivity> openMain() {
        // City listeners are static: drop the ones of earlier tests' screens.
        ReflectionHelpers.<List<?>>getStaticField(CitySelectView.class, "mCityChangeListnersWr").clear();
        context().getSharedPreferences(WelcomeActivity.START_UP, Context.MODE_PRIVATE).edit()
                .putBoolean(WelcomeActivity.START_ONCE_KEY, true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; idles the looper after, so ButterKnife's debounce lets the next tap through. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps a view that switches MainActivity's tab: it drops switches within 300 ms of the last. */
    protected static void tapTab(View view) throws InterruptedException {
        Thread.sleep(310);
        tap(view);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The visible texts under view, separated by spaces. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collectTexts(view, sb);
        return sb.toString().trim();
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Measures and lays out view 1080 pixels wide, so a list binds the rows that fit. */
    protected static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The list a SmartSwipeRefreshLayout builds. */
    protected static RecyclerView list(View swipeRefreshLayout) {
        return ((SmartSwipeRefreshLayout) swipeRefreshLayout).getRecyclerView();
    }

    /** The row at position of a list, laid out first so its view exists. */
    protected static View row(RecyclerView list, int position) {
        layOut(list, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The marker views of a stand-in map view (none when map is null), in the order they were added. */
    protected static List<ImageView> markers(View map) {
        List<ImageView> markers = new ArrayList<ImageView>();
        for (int i = 0; map != null && i < ((ViewGroup) map).getChildCount(); i++) {
            if (((ViewGroup) map).getChildAt(i) instanceof ImageView) {
                markers.add((ImageView) ((ViewGroup) map).getChildAt(i));
            }
        }
        return markers;
    }

    protected static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Builds the activity the given one started next (for a result or not), asserting its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    protected static void giveBack(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Runs the main looper until the condition holds: answers come from a worker thread. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    private static int lastPhone = (int) (System.nanoTime() % 10000000);

    protected static String newPhone() {
        return "139" + String.format("%08d", ++lastPhone);
    }

    /** The code the server last "sent" to phone for type (1 register, 2 reset). */
    @SuppressWarnings("unchecked")
    protected static String smsCode(String phone, int type) throws Exception {
        return ((Map<String, String>) field(field(server, "store"), "codes")).get(phone + ":" + type);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected static JSONObject post(String path, String form) throws Exception {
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

    /**
     * Keeps the server's one request thread on a request whose body has not come, so the app's
     * requests wait until {@link #release}.
     */
    protected static Socket holdServer() throws Exception {
        Socket held = new Socket("localhost", server.getPort());
        held.getOutputStream().write(("POST /sra/house/detail HTTP/1.1\r\nHost: localhost\r\n"
                + "Content-Length: 1\r\n\r\n").getBytes("UTF-8"));
        Thread.sleep(200);
        return held;
    }

    /** Lets the held server answer, then waits until the app has the answers it asked for meanwhile. */
    protected static void release(Socket held) throws Exception {
        held.getOutputStream().write('x');
        held.getInputStream().read();
        held.close();
        post("/basic/rateObject/get", "");
        Thread.sleep(200);
        idle();
    }

    /** Registers phone on the server, logs it in there and stores the user in the app. */
    protected static UserBean loggedIn(String phone, String pwd) throws Exception {
        post("/sra/account/getCode", "type=1&mobile=" + phone);
        post("/sra/account/register", "loginName=" + phone + "&password=" + pwd
                + "&clientName=张三&verificationCode=" + smsCode(phone, 1));
        JSONObject login = post("/sra/account/login", "loginName=" + phone + "&password=" + pwd);
        assertEquals("200", login.getString("status"));
        UserBean bean = login.toJavaObject(UserBean.class);
        UserHelper.getInstance(context()).saveBean(bean);
        return bean;
    }

    /** Stores the server's rate object, as MainActivity does at start. */
    protected static void storeServerRates() throws Exception {
        UserHelper.getInstance(context()).saveRateObjectBean(
                post("/basic/rateObject/get", "").getJSONObject("data").toJavaObject(RateObjectBean.class));
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            boolean match = name == null ? field.getType() == type : field.getName().equals(name);
            if (match && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
