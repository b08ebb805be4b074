/*
 * Builds the app's pop-up dialogs on whichever activity ActivityHolder reports as current, and
 * skips the dialog when there is none or it is finishing. Confirm-style prompts go through
 * confirm() and an AlertDialog. Menus and greeting pickers share one option-list layout built by
 * newDialog, optionDialog and addOption, with one inflated row per entry. The remark dialog
 * validates input and then sends it through AttentionApi. The rank-rule dialog is built only once
 * its text has come back from the network.
 */
package com.qw.commonutilslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.callback.DualClickListener;
import com.qw.commonutilslib.callback.OnItemClickListener;

import java.util.List;

public class ChatDialogUtils {

    /**
     * onRemarkSaved receives the trimmed remark after the request succeeds and the dialog is
     * dismissed. onRemarkFailed fires on a request error while the dialog stays open for a retry.
     */
    public interface RemarkCallback {
        void onRemarkSaved(String remark);

        void onRemarkFailed();
    }

    /**
     * The dialog is passed along because the greeting dialog never dismisses itself; the receiver
     * decides when to close it.
     */
    public interface GreetingCallback {
        void onSend(Dialog dialog, String message);
    }

    /**
     * A null anchor shows nothing. With price "20" the message is "和TA视频聊天吧" plus a second line
     * "20聊币/分钟"; with an empty price only the first line appears.
     */
    public static void showChatDialog(AnchorDetailBean anchor, DualClickListener listener) {
        if (anchor != null) {
            String price = anchor.getVideoUnitPriceNumber();
            confirm(anchor.getNickName(), "和TA视频聊天吧" + (TextUtils.isEmpty(price) ? "" : "\n" + price + "聊币/分钟"),
                    "取消", "视频聊天", listener);
        }
    }

    public static void showConfirmDialog(String msg, String left, String right, DualClickListener listener) {
        confirm(null, msg, left, right, listener);
    }

    /**
     * left is wired to the negative button and leftClick, right to the positive button and
     * rightClick. listener must be non-null because the button handlers call it unchecked. With no
     * usable activity nothing is shown and neither callback fires.
     */
    private static void confirm(String title, String msg, String left, String right, DualClickListener listener) {
        Activity activity = currentActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                    .setNegativeButton(left, (dialog, which) -> listener.leftClick())
                    .setPositiveButton(right, (dialog, which) -> listener.rightClick())
                    .show();
        }
    }

    public static void showMenuDialog(List<String> items, int textGravity, OnItemClickListener<String> listener) {
        Dialog dialog = optionDialog(null);
        if (dialog == null) {
            return;
        }
        // row.setGravity ORs textGravity with CENTER_VERTICAL, so callers pass only the horizontal
        // part, e.g. Gravity.START becomes START|CENTER_VERTICAL. position is copied per iteration
        // because the lambda needs an effectively final index.
        LinearLayout container = dialog.findViewById(R.id.ll_dialog_options);
        for (int i = 0; i < items.size(); i++) {
            int position = i;
            String item = items.get(i);
            TextView row = addOption(container, item);
            row.setGravity(textGravity | Gravity.CENTER_VERTICAL);
            row.setOnClickListener(v -> {
                // Dismissing before calling the listener means a listener that opens another
                // dialog does not stack it over this menu.
                dialog.dismiss();
                listener.onItemClick(v, item, position);
            });
        }
        // The window is pinned to the bottom edge at full width and content height; these settings
        // are applied before show().
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public static void showRemarkDialog(RemarkCallback callback) {
        Dialog dialog = newDialog(R.layout.dialog_remark);
        if (dialog == null) {
            return;
        }
        EditText input = dialog.findViewById(R.id.et_remark);
        dialog.findViewById(R.id.tv_remark_cancel).setOnClickListener(v -> dialog.dismiss());
        View save = dialog.findViewById(R.id.tv_remark_save);
        save.setOnClickListener(v -> {
            // Input is trimmed, so whitespace-only text counts as empty: it gives a toast and no
            // request is sent.
            String remark = input.getText().toString().trim();
            if (remark.isEmpty()) {
                ToastUtils.showMessage("请输入备注名");
                return;
            }
            // Save stays disabled while the request is in flight so repeated taps cannot send
            // duplicates. onError re-enables it, and success dismisses the dialog instead.
            save.setEnabled(false);
            AttentionApi.getInstance().setRemark(AccountManager.getInstance().getAnchorId(), remark,
                    new AttentionApi.ResponseCallback<NetBaseResponseBean<String>>() {
                        @Override
                        public void onNext(NetBaseResponseBean<String> response) {
                            dialog.dismiss();
                            callback.onRemarkSaved(remark);
                        }

                        @Override
                        public void onError(String msg) {
                            save.setEnabled(true);
                            callback.onRemarkFailed();
                        }
                    });
        });
        dialog.show();
    }

    // One send per dialog; the callback closes it
    public static void showGreetingDialog(GreetingCallback callback, List<String> phrases) {
        Dialog dialog = optionDialog("打个招呼");
        if (dialog == null) {
            return;
        }
        LinearLayout container = dialog.findViewById(R.id.ll_dialog_options);
        for (String phrase : phrases) {
            // Any tap disables every row in the container, including the tapped one, so no second
            // phrase can be sent. Nothing here re-enables the rows.
            addOption(container, phrase).setOnClickListener(v -> {
                for (int i = 0; i < container.getChildCount(); i++) {
                    container.getChildAt(i).setEnabled(false);
                }
                callback.onSend(dialog, phrase);
            });
        }
        dialog.show();
    }

    public static void showRankRuleDialog() {
        AttentionApi.getInstance().getRankRules(new AttentionApi.ResponseCallback<NetBaseResponseBean<String>>() {
            @Override
            public void onNext(NetBaseResponseBean<String> response) {
                // The activity is looked up when the response arrives, not when the request
                // starts, because the user may have left the screen in between.
                Activity activity = currentActivity();
                if (activity != null) {
                    new AlertDialog.Builder(activity).setTitle("排行榜规则").setMessage(response.getData())
                            .setPositiveButton("知道了", null).show();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(msg);
            }
        });
    }

    private static Dialog newDialog(int layout) {
        Activity activity = currentActivity();
        if (activity == null) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE has to be requested before setContentView; Android rejects window
        // features once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    private static Activity currentActivity() {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // A finishing activity is treated as absent, so callers show nothing rather than attach a
        // dialog to a closing window.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private static Dialog optionDialog(String title) {
        Dialog dialog = newDialog(R.layout.dialog_option_list);
        if (dialog == null) {
            return null;
        }
        TextView titleView = dialog.findViewById(R.id.tv_dialog_title);
        // Only a null title hides the title view; an empty string leaves it visible but blank.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        return dialog;
    }

    private static TextView addOption(LinearLayout container, String text) {
        // Inflating with attachToRoot false applies the container's layout params to the row
        // without attaching it; addView then attaches it explicitly.
        TextView row = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_dialog_option, container, false);
        row.setText(text);
        container.addView(row);
        return row;
    }
}
