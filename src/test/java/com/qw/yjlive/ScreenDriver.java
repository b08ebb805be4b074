package com.qw.yjlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Drives the app under Robolectric as the Android host would: starts an activity, starts the ones it
 * asks for, lets the main looper and the background requests run, clicks views named by id and
 * reads what the screen shows. The tests and the start command (AppStart) use it.
 */
public class ScreenDriver {
    public Activity current;
    private final List<Activity> stack = new ArrayList<>();

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Starts the backend stand-in (once per JVM) with its data file's state, and ends the activities an earlier
     * test left open: they would still listen to the stand-ins' shared state (the IM).
     */
    public static void startBackend() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already paused, stopped or destroyed by the app itself
            }
        }
        started.clear();
        BackendServer.ensureStarted();
        BackendServer.reset();
    }

    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            current = controller.get();
            stack.add(current);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such activity: " + intent.getComponent(), e);
        }
        settle(1500);
        return follow();
    }

    public Activity launch(Class<? extends Activity> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts each activity that was asked for since the last call, as the system would. */
    public Activity follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) { // a system screen (e.g. the permission request) is not ours to start
                launch(next);
            }
        }
        return current;
    }

    /** Runs the main looper, with its clock, for about the given time while background work answers. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    public View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return found != null ? found : shown(current.getWindow().getDecorView(), id);
    }

    // the first shown view with the id (hidden tabs hold views with the same ids), else the first one
    private static View shown(View v, int id) {
        View first = v.getId() == id ? v : null;
        if (first != null && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null && found.isShown()) {
                    return found;
                }
                first = first != null ? first : found;
            }
        }
        return first;
    }

    public Activity click(String idName) {
        View v = view(idName);
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " on " + current.getClass().getSimpleName());
        }
        v.performClick();
        settle(1000);
        return follow();
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            StringBuilder out = new StringBuilder();
            texts(toast.getView(), out);
            return out.toString().trim();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every shown text of the current screen and of a dialog over it, in view order. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        texts(current.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = ((EditText) v).getHint();
            }
            out.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** One line per shown view that has an id or text: id, type and text. */
    public static void describe(View v, String indent, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(id.isEmpty() ? "-" : id).append("  ").append(v.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append("  \"").append(text.replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "), out);
            }
        }
    }
}
