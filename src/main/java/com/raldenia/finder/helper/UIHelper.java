/*
 * Static helpers for screens: short toasts from a resource id or a string, a list dialog pinned to
 * the bottom of the screen, and the app's own package info with a fallback when the lookup fails.
 */
package com.raldenia.finder.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 界面公共方法：提示、底部列表对话框、包信息
 */
public class UIHelper {

    /**
     * Shows the resource's text as given; unlike the string overload, there is no empty check.
     */
    public static void ToastMessage(Context context, int msgRes) {
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty message shows nothing.
     */
    public static void ToastMessage(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A list dialog at the bottom of the screen, full width; a tap on an item closes it and
     * reports the item.
     */
    public static void showBottomListDialog(Context context, CharSequence[] items,
                                            MaterialDialog.ListCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .items(items)
                .itemsCallback(callback)
                .build();
        // The dialog is built but not yet shown, so the gravity and size set here are in place
        // when show runs; a null window skips them.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * This app's package info; never null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On a lookup failure a blank PackageInfo comes back with versionName set to an empty
            // string, so callers reading versionName never get null.
            PackageInfo info = new PackageInfo();
            info.versionName = "";
            return info;
        }
    }
}
