package com.qw.commonutilslib;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

/**
 * The application context for library code. YjApplication calls init(); before that the
 * application is taken from blankj's Utils, which finds the running one itself.
 */
public final class Utils {

    private static Application app;

    private Utils() {
    }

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

    public static Context getAppContext() {
        return getContext();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
