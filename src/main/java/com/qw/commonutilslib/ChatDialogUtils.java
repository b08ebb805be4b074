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
import android.widget.Toast;

import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.callback.DualClickListener;
import com.qw.commonutilslib.callback.OnItemClickListener;

import java.util.List;

/**
 * The chat-related dialogs, shown on the current activity (nothing is shown without one).
 */
public class ChatDialogUtils {

    public interface RemarkCallback {
        void onRemarkSaved(String remark);

        void onRemarkFailed();
    }

    public interface GreetingCallback {
        void onSend(Dialog dialog, String message);
    }

    private ChatDialogUtils() {
    }

    public static void show(AnchorDetailBean anchor, com.qw.commonutilslib.listener.DualClickListener listener) {
        showChatDialog(anchor, listener);
    }

    /** Offers a video chat with the anchor at its price: left cancels, right starts it. */
    public static void showChatDialog(AnchorDetailBean anchor, final DualClickListener listener) {
        Activity activity = currentActivity();
        if (activity == null || anchor == null) {
            return;
        }
        String message = "和TA视频聊天吧";
        if (!TextUtils.isEmpty(anchor.getVideoUnitPriceNumber())) {
            message += "\n" + anchor.getVideoUnitPriceNumber() + "聊币/分钟";
        }
        new AlertDialog.Builder(activity)
                .setTitle(anchor.getNickName())
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> listener.leftClick())
                .setPositiveButton("视频聊天", (dialog, which) -> listener.rightClick())
                .show();
    }

    public static void showConfirmDialog(String msg, String left, String right, final DualClickListener listener) {
        Activity activity = currentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(left, (dialog, which) -> listener.leftClick())
                .setPositiveButton(right, (dialog, which) -> listener.rightClick())
                .show();
    }

    /**
     * A menu of the items at the bottom of the screen; a tap closes it and reports the item.
     *
     * @param textGravity horizontal gravity of the item texts (1 = Gravity.CENTER_HORIZONTAL)
     */
    public static void showMenuDialog(List<String> items, int textGravity, final OnItemClickListener<String> listener) {
        Activity activity = currentActivity();
        if (activity == null) {
            return;
        }
        final Dialog dialog = optionDialog(activity, null);
        LinearLayout container = dialog.findViewById(R.id.ll_dialog_options);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String item = items.get(i);
            TextView row = addOption(container, item);
            row.setGravity(textGravity | Gravity.CENTER_VERTICAL);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onItemClick(v, item, position);
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Asks for a remark name for the anchor held by AccountManager and saves it with the backend;
     * the dialog closes once it is saved.
     */
    public static void showRemarkDialog(final RemarkCallback callback) {
        Activity activity = currentActivity();
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remark);
        final EditText input = dialog.findViewById(R.id.et_remark);
        dialog.findViewById(R.id.tv_remark_cancel).setOnClickListener(v -> dialog.dismiss());
        final View save = dialog.findViewById(R.id.tv_remark_save);
        save.setOnClickListener(v -> {
            final String remark = input.getText().toString().trim();
            if (remark.isEmpty()) {
                toast("请输入备注名");
                return;
            }
            save.setEnabled(false);
            long anchorId = AccountManager.getInstance().getAnchorId();
            AttentionApi.getInstance().setRemark(anchorId, remark, new AttentionApi.ResponseCallback<NetBaseResponseBean<String>>() {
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

                @Override
                public void onComplete() {
                }
            });
        });
        dialog.show();
    }

    /** The greeting phrases; a tap sends that phrase through the callback, which closes the dialog. */
    public static void showGreetingDialog(final GreetingCallback callback, List<String> phrases) {
        Activity activity = currentActivity();
        if (activity == null) {
            return;
        }
        final Dialog dialog = optionDialog(activity, "打个招呼");
        final LinearLayout container = dialog.findViewById(R.id.ll_dialog_options);
        for (final String phrase : phrases) {
            addOption(container, phrase).setOnClickListener(v -> {
                // One greeting per dialog: the rows stop answering once one is sent.
                for (int i = 0; i < container.getChildCount(); i++) {
                    container.getChildAt(i).setEnabled(false);
                }
                callback.onSend(dialog, phrase);
            });
        }
        dialog.show();
    }

    /** The rank rules text from the backend. */
    public static void showRankRuleDialog() {
        AttentionApi.getInstance().getRankRules(new AttentionApi.ResponseCallback<NetBaseResponseBean<String>>() {
            @Override
            public void onNext(NetBaseResponseBean<String> response) {
                Activity activity = currentActivity();
                if (activity == null) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("排行榜规则")
                        .setMessage(response.getData())
                        .setPositiveButton("知道了", null)
                        .show();
            }

            @Override
            public void onError(String msg) {
                toast(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static Activity currentActivity() {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private static Dialog optionDialog(Activity activity, String title) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_option_list);
        TextView titleView = dialog.findViewById(R.id.tv_dialog_title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        return dialog;
    }

    private static TextView addOption(LinearLayout container, String text) {
        TextView row = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_dialog_option, container, false);
        row.setText(text);
        container.addView(row);
        return row;
    }

    private static void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
