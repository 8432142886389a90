// Stand-in for VolleyPlus's Request, written for this project (VolleyPlus is not in any registry).
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * One HTTP request sent through a {@link RequestQueue}; subclasses give the body and parse the answer.
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;

    protected Request(int method, String url, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The POST body, or null for none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Turns the answer text into the result; runs on a worker thread. */
    protected abstract T parseResponse(String text) throws VolleyError;

    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    protected void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
