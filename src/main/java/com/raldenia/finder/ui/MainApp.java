/*
 * Application object: on creation it keeps itself in a static field for getInstance and registers
 * HttpErrorInterceptor with HttpClient.
 */
package com.raldenia.finder.ui;

import android.app.Application;

import com.raldenia.common.helper.HttpClient;
import com.raldenia.finder.helper.HttpErrorInterceptor;

/**
 * 应用入口：保存实例并注册 http 错误处理
 */
public class MainApp extends Application {

    private static MainApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpClient.setErrorInterceptor(new HttpErrorInterceptor());
    }
}
