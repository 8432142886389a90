package com.raldenia.common.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.api.ApiV2;
import com.raldenia.common.bean.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends an {@link ApiV2} as a form (multipart when a field is a File) and parses the JSON answer
 * into the type the {@link SuccessListener} declares. A status other than "200" becomes a
 * {@link UserLevelError}.
 */
public class BeanRequest<T> extends Request<T> {

    /**
     * The answer type is the type argument of the anonymous subclass, e.g.
     * {@code new SuccessListener<DataBean<UserBean>>() {...}}.
     */
    public abstract static class SuccessListener<T> implements Response.Listener<T> {

        private final Type mType;

        public SuccessListener() {
            mType = typeArgument(this);
        }

        protected SuccessListener(Type type) {
            mType = type;
        }

        public Type getType() {
            return mType;
        }
    }

    /** The server answered, but refused: the answer's status is not "200". */
    public static class UserLevelError extends VolleyError {

        private final BaseBean mBaseBean;

        public UserLevelError(BaseBean baseBean) {
            super(baseBean.getMessage());
            mBaseBean = baseBean;
        }

        public BaseBean getBaseBean() {
            return mBaseBean;
        }
    }

    private final Type mType;
    private final Map<String, Object> mParams;
    private final String mBoundary;

    public BeanRequest(Context context, ApiV2 api, SuccessListener<T> listener,
                       Response.ErrorListener errorListener) {
        this(api.requestMethod() == AbstractApi.Method.GET ? Method.GET : Method.POST,
                api.getUrl(context), api.getParams(context), listener, errorListener);
    }

    private BeanRequest(int method, String url, Map<String, Object> params,
                        SuccessListener<T> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET ? url + "?" + encodeForm(params) : url, listener, errorListener);
        mType = listener.getType();
        mParams = params;
        mBoundary = hasFile(params) ? "----RaldeniaBoundary" + System.nanoTime() : null;
    }

    @Override
    public String getBodyContentType() {
        return mBoundary != null ? "multipart/form-data; boundary=" + mBoundary : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        try {
            return mBoundary != null ? multipart() : encodeForm(mParams).getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected T parseResponse(String text) throws VolleyError {
        try {
            JSONObject json = JSON.parseObject(text);
            if (json == null) {
                throw new VolleyError("empty answer");
            }
            BaseBean base = json.toJavaObject(BaseBean.class);
            if (!base.isSuccess()) {
                throw new UserLevelError(base);
            }
            return JSON.parseObject(text, mType);
        } catch (JSONException e) {
            throw new VolleyError("bad answer", e);
        }
    }

    /** The type argument an anonymous subclass gives its generic base class; BaseBean without one. */
    static Type typeArgument(Object o) {
        Type superType = o.getClass().getGenericSuperclass();
        Type type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : null;
        return type == null || type instanceof TypeVariable ? BaseBean.class : type;
    }

    private static boolean hasFile(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private static String encodeForm(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private byte[] multipart() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : mParams.entrySet()) {
            out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"")
                    .getBytes("UTF-8"));
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                out.write(("; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            } else {
                out.write(("\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
