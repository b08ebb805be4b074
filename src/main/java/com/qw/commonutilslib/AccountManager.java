/*
 * Opens the chat and anchor screens by class name and remembers the current anchor, chat target
 * and chat user info for other screens. Every launch goes through start, which picks a context,
 * adds the new-task flag when that context is not an Activity, and starts the named class.
 * startChat, setAnchorId and setChatUserId all overwrite chatTargetId, so getChatTargetId returns
 * whichever of them ran last.
 */
package com.qw.commonutilslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.qw.commonutilslib.bean.ChatUserInfoBean;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private long anchorId;
    /**
     * The last chat partner, written by startChat, setAnchorId and setChatUserId.
     */
    private long chatTargetId;
    private ChatUserInfoBean chatUserInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    // type 1 also places a video call to imAccount (the user id when empty); reserved changes nothing
    public void startChat(Activity activity, long userId, String imAccount, boolean reserved, int type) {
        chatTargetId = userId;
        if (type == 1) {
            // An empty imAccount falls back to the numeric id as text, so userId 42 places the
            // call to "42". The chat screen opens whatever the type.
            EMClient.getInstance().callManager().makeVideoCall(TextUtils.isEmpty(imAccount) ? String.valueOf(userId) : imAccount);
        }
        openChat(activity, String.valueOf(userId));
    }

    /**
     * Only userId reaches the intent; the other parameters do not affect the result.
     */
    public void openAnchorDetail(Activity activity, long userId, String imAccount, boolean reserved, int type) {
        start(activity, new Intent().putExtra("anchor_id", userId), "com.qw.yjlive.UserDetailActivity");
    }

    public void openChat(Context context, String userId) {
        // The user id travels as a string extra together with chatType 1.
        start(context, new Intent().putExtra("userId", userId).putExtra("chatType", 1), "com.qw.yjlive.ComplaintCenterActivity");
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
        // Choosing an anchor also makes it the chat target.
        chatTargetId = anchorId;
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
        chatTargetId = userId;
    }

    public long getChatTargetId() {
        return chatTargetId;
    }

    private static void start(Context context, Intent intent, String className) {
        // A null context falls back to the application context from Utils.
        if (context == null) {
            context = Utils.getContext();
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // setClassName takes the package from the context, so the named class is resolved inside
        // this app's package.
        context.startActivity(intent.setClassName(context, className));
    }
}
