/*
 * Holds the Application for static access. getApp falls back to the blankj utility's Application
 * when init was never called and caches it. isMainThread compares the current looper with the main
 * looper.
 */
package com.qw.commonutilslib;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            app = com.blankj.utilcode.util.Utils.getApp();
        }
        return app;
    }

    public static Context getContext() {
        return getApp().getApplicationContext();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
