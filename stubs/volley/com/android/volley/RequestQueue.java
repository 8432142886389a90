// Stand-in for VolleyPlus's RequestQueue, written for this project (VolleyPlus is not in any registry).
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends requests over HttpURLConnection on worker threads and delivers the answers on the main
 * thread. GET answers the server marks with "Cache-Control: max-age" are kept in memory that long.
 */
public class RequestQueue {

    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CacheEntry> mCache = new HashMap<String, CacheEntry>();

    /**
     * Unlike Volley's RequestQueue, which is built from a Cache and a Network and sends nothing
     * until start() is called, this one takes only a thread count and runs each request as soon as
     * add is called.
     */
    public RequestQueue(int threads) {
        mExecutor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "volley-network");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public <T> void add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.parseResponse(fetch(request));
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(result);
                        }
                    });
                } catch (Exception e) {
                    final VolleyError error = e instanceof VolleyError
                            ? (VolleyError) e : new VolleyError(String.valueOf(e.getMessage()), e);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(error);
                        }
                    });
                }
            }
        });
    }

    public void clearCache() {
        synchronized (mCache) {
            mCache.clear();
        }
    }

    private String fetch(Request<?> request) throws IOException, VolleyError {
        boolean get = request.getMethod() == Request.Method.GET;
        if (get) {
            synchronized (mCache) {
                CacheEntry entry = mCache.get(request.getUrl());
                if (entry != null && entry.expires > System.currentTimeMillis()) {
                    return entry.text;
                }
            }
        }
        // Each request is sent once, with fixed timeouts and no retry, where Volley applies a
        // retry policy.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setUseCaches(false);
            conn.setRequestMethod(get ? "GET" : "POST");
            byte[] body = request.getBody();
            if (!get && body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new VolleyError("HTTP " + code);
            }
            String text = read(conn.getInputStream());
            // Only max-age decides caching here, whereas Volley also reads Expires, ETag and
            // Last-Modified and can revalidate stale entries.
            Matcher m = MAX_AGE.matcher(String.valueOf(conn.getHeaderField("Cache-Control")));
            if (get && m.find() && Long.parseLong(m.group(1)) > 0) {
                synchronized (mCache) {
                    mCache.put(request.getUrl(), new CacheEntry(text,
                            System.currentTimeMillis() + Long.parseLong(m.group(1)) * 1000));
                }
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static class CacheEntry {
        final String text;
        final long expires;

        CacheEntry(String text, long expires) {
            this.text = text;
            this.expires = expires;
        }
    }
}
