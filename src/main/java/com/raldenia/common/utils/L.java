/*
 * Thin wrapper over android.util.Log: i logs under the caller's tag, while e logs a throwable's
 * message and stack under one fixed tag.
 */
package com.raldenia.common.utils;

import android.util.Log;

/**
 * Log wrapper.
 */
public final class L {

    private static final String TAG = "Raldenia";

    private L() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
