// Stand-in for VolleyPlus's Response, written for this project (VolleyPlus is not in any registry).
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * The callbacks of a request; both are called on the main thread.
 */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
