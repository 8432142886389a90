// Stand-in for the Umeng update SDK, written for this project (the real SDK is not available).
package com.umeng.update;

import android.content.Context;

/** Finds no update, so it never shows anything. */
public class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void forceUpdate(Context context) {
    }
}
