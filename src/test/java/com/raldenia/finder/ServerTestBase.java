package com.raldenia.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.AppConfig;
import com.raldenia.finder.helper.UserHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Runs the main looper until the condition holds: answers come from a worker thread. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
