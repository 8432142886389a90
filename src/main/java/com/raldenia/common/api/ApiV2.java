package com.raldenia.common.api;

import android.content.Context;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An api of the v2 server: its URL is the "server_url" setting plus the path, and its form fields
 * are the fields of the api object plus the logged-in user's userId and token.
 */
public abstract class ApiV2 extends AbstractApi {

    private static final String KEY_SERVER_URL = "server_url";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8080";

    protected abstract String getUserId(Context context);

    protected abstract String getToken(Context context);

    public String getUrl(Context context) {
        String server = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + getPath();
    }

    /**
     * Every non-null, non-static field from the concrete class up to AbstractApi, by field name;
     * a field of a subclass hides one of the same name further up.
     */
    public Map<String, Object> getParams(Context context) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        for (Class<?> c = getClass(); c != null && AbstractApi.class.isAssignableFrom(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        String userId = getUserId(context);
        if (userId != null) {
            params.put("userId", userId);
        }
        String token = getToken(context);
        if (token != null) {
            params.put("token", token);
        }
        return params;
    }
}
