package com.qw.commonutilslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.qw.commonutilslib.bean.ChatUserInfoBean;

/**
 * Who the user is chatting with, and the ways into a chat: the one-to-one chat screen, a video call
 * through the IM, or the anchor's detail page. The screens are in the app part and are started by
 * class name.
 */
public class AccountManager {
    private static final String CHAT_ACTIVITY = "com.qw.yjlive.ComplaintCenterActivity";
    private static final String DETAIL_ACTIVITY = "com.qw.yjlive.UserDetailActivity";
    private static final AccountManager INSTANCE = new AccountManager();

    private long anchorId;
    private long chatTargetId;
    private ChatUserInfoBean chatUserInfo;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a chat with the user.
     *
     * @param imAccount the user's IM account; the user id stands in when it is empty
     * @param reserved  every caller passes false; it changes nothing
     * @param type      0 opens the chat screen; 1 places a video call to the user's IM account and
     *                  opens the chat screen, which shows the call
     */
    public void startChat(Activity activity, long userId, String imAccount, boolean reserved, int type) {
        chatTargetId = userId;
        if (type == 1) {
            EMClient.getInstance().callManager().makeVideoCall(TextUtils.isEmpty(imAccount) ? String.valueOf(userId) : imAccount);
        }
        openChat(activity, String.valueOf(userId));
    }

    public void launchChat(Activity activity, long userId, String imAccount, boolean reserved, int type) {
        startChat(activity, userId, imAccount, reserved, type);
    }

    /**
     * Opens the detail page of the anchor, which loads the avatar itself (no "anchor_avatar" extra).
     * The other arguments are those of startChat and change nothing.
     */
    public void openAnchorDetail(Activity activity, long userId, String imAccount, boolean reserved, int type) {
        Intent intent = intentFor(activity, DETAIL_ACTIVITY);
        intent.putExtra("anchor_id", userId);
        start(activity, intent);
    }

    /** Opens the one-to-one chat screen on the conversation with the user (id as in the IM). */
    public void openChat(Context context, String userId) {
        Intent intent = intentFor(context, CHAT_ACTIVITY);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", 1);
        start(context, intent);
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
        this.chatTargetId = anchorId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setChatUserInfo(ChatUserInfoBean chatUserInfo) {
        this.chatUserInfo = chatUserInfo;
    }

    public ChatUserInfoBean getChatUserInfo() {
        return chatUserInfo;
    }

    public void setChatUserId(long userId) {
        this.chatTargetId = userId;
    }

    /** The user last set as the one being chatted with: by setChatUserId, setAnchorId or startChat. */
    public long getChatTargetId() {
        return chatTargetId;
    }

    private static Intent intentFor(Context context, String className) {
        return new Intent().setClassName(context != null ? context : Utils.getContext(), className);
    }

    /** Starts from the activity; without one, from the application as a new task. */
    private static void start(Context context, Intent intent) {
        if (context == null) {
            context = Utils.getContext();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
