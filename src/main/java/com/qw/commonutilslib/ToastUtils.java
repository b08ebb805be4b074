/*
 * Shows short centered toasts that use a custom black layout, and picks between the system Toast
 * and WindowToast depending on whether the app may post notifications. showMessage is the entry
 * point: it drops empty or MessageFilter-filtered text and rewrites some messages. It then calls
 * showToast directly when already on the main thread, or else on a new thread that runs its own
 * Looper. showToast runs the AppOps notification check through reflection on every call.
 * showHangUpToast always uses the system Toast, with an icon and a lower offset.
 */
package com.qw.commonutilslib;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.qw.commonutilslib.net.NetUtils;
import com.qw.commonutilslib.utils.AgeUtils;
import com.toast.window.WindowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastUtils {

    /**
     * 吐出提示，主线程调用main looper，子线程调用该线程的looper
     */
    public static void showMessage(String text) {
        if (AgeUtils.isEmpty(text)) {
            return;
        }
        // Filtered messages are dropped here, before any thread is started or view inflated.
        if (MessageFilter.isFiltered(text)) {
            return;
        }
        if ("当前账号在其他地方登陆".equals(text)
                || text.contains("") || text.contains("")) {
            text = "";
        }
        // A Toast needs a thread with a Looper. The main thread already has one; from any other
        // thread, a new thread is started that prepares its own Looper rather than posting to the
        // main one.
        if (Utils.isMainThread()) {
            showToast(text);
        } else {
            final String finalText = text;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Without prepare, creating the Toast on this fresh thread would throw,
                    // because the thread has no Looper yet.
                    Looper.prepare();
                    // Only this background path passes the text through NetUtils.isBlocked; the
                    // main-thread path shows it without that check.
                    showToast(NetUtils.isBlocked(finalText) ? "" : finalText);
                    // The looper ends once the toast has had its time (3.5 s at most), so the
                    // thread ends too.
                    new Handler(Looper.myLooper()).postDelayed(Looper.myLooper()::quitSafely, 3500);
                    // loop blocks until the delayed quitSafely runs, which keeps the thread alive
                    // so the toast's callbacks can be dispatched.
                    Looper.loop();
                }
            }).start();
        }
    }


    /**
     * getBytes uses the platform default charset, which is UTF-8 on Android, and there only ASCII
     * characters take one byte each. Equal lengths therefore mean every char is ASCII: "OK" is 2
     * bytes for 2 chars, while a single CJK character is 3 bytes for 1 char. An empty string also
     * counts as ASCII-only.
     */
    private static boolean isAsciiOnly(String text) {
        return text.getBytes().length == text.length();
    }

    //居中显示
    public static void showToast(String str) {
        // Text made only of ASCII characters, such as English words or digits, is replaced before
        // it is displayed.
        if (isAsciiOnly(str)) {
            str = "";
        }
        // If the AppOps check reports notifications as not allowed, the text goes through
        // WindowToast attached to ActivityHolder's current activity instead of a system Toast.
        // That path needs a current activity to exist.
        if (isNotificationAllowed(Utils.getContext())) {
            View v = inflateToastView(R.layout.toast_black_center);
            TextView tvTips = v.findViewById(R.id.tv_tips);
            tvTips.setText(str);
            Toast toast = new Toast(Utils.getContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            WindowToast.makeText(ActivityHolder.getInstance().getCurrentActivity(), str, Toast.LENGTH_SHORT).show();
        }
    }


    private static View inflateToastView(@LayoutRes int layout) {
        // A null parent is passed because the view is handed to a Toast rather than added to a
        // container.
        return LayoutInflater.from(Utils.getContext()).inflate(layout, null);
    }

    public static void showHangUpToast(String str) {
        View v = inflateToastView(R.layout.toast_black_center);
        TextView tvTips = v.findViewById(R.id.tv_tips);
        // The cast assumes tv_tips sits directly inside a LinearLayout in toast_black_center; any
        // other parent type would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTips.getLayoutParams();
        // These margins, like the drawable bounds and padding below, are raw pixels, not dp.
        layoutParams.setMargins(16, 12, 12, 16);
        Drawable drawable = Utils.getContext().getResources().getDrawable(R.drawable.icon_dialog_hang_up);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so these 21x8 px
        // bounds must be set first.
        drawable.setBounds(0, 0, 21, 8);
        tvTips.setCompoundDrawables(drawable, null, null, null);
        tvTips.setCompoundDrawablePadding(10);
        tvTips.setLayoutParams(layoutParams);
        tvTips.setText(str);
        Toast toast = new Toast(Utils.getContext());
        // The y offset of 200 px places this toast below the exact center used by showToast.
        toast.setGravity(Gravity.CENTER, 0, 200);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow reflectively for
     * this app's uid and package, returning true only for MODE_ALLOWED. Any failure in the
     * reflective steps falls through to true, so the system Toast path is the default.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isNotificationAllowed(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
