// Stand-in for VolleyPlus's VolleyError, written for this project (VolleyPlus is not in any registry).
package com.android.volley.error;

/**
 * A failed request: no connection, a bad HTTP status, an unreadable answer or a refused one.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
