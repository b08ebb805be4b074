/*
 * One-to-one chat screen built on the Hyphenate IM SDK through EMClient. initData reads the userId
 * extra and finishes when it is empty; otherwise it resolves the peer's profile, either from the
 * cached chat user or from the API, registers a conversation listener and a call-state listener,
 * and draws the messages and call bar. The message list is rebuilt from the SDK conversation at
 * start, on each conversation change and after each send. The peer profile arrives later and
 * supplies the video-call target and the call bar label. Both listeners are removed in onDestroy.
 */
package com.qw.yjlive;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversationListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.ChatCostManager;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.ChatUserInfoBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.yjlive.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

/** The one-to-one chat screen; extra "userId" is the peer as in the IM. */
public class ComplaintCenterActivity extends BaseActivity {
    private final List<EMMessage> messages = new ArrayList<>();
    /**
     * Sent messages use the send bubble, white text and end alignment; received ones use the
     * receive bubble, black text and start alignment.
     */
    private final RowAdapter<EMMessage> adapter = new RowAdapter<>(R.layout.item_chat_message, messages, (row, message, position) -> {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        TextView content = row.findViewById(R.id.tv_chat_content);
        content.setText(message.getBody().getMessage());
        content.setBackgroundResource(sent ? R.drawable.bubble_send : R.drawable.bubble_receive);
        content.setTextColor(getResources().getColor(sent ? R.color.base_color_white : R.color.base_color_black));
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = sent ? Gravity.END : Gravity.START;
        // The params object is changed in place, so a layout request is needed; since rows are
        // recycled, every bind sets the alignment for both directions.
        content.requestLayout();
    });
    /**
     * Any conversation change reloads the whole list.
     */
    private final EMConversationListener conversationListener = this::loadMessages;
    /**
     * The new call state is ignored; the bar is recomputed from the current call target.
     */
    private final EMCallStateChangeListener callListener = state -> updateCallBar();
    private String userId;
    private ChatUserInfoBean peer;
    private RecyclerView messageList;
    private EditText inputView;
    private View callBar;
    private TextView callStatusView;

    @Override
    public boolean showHeadView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_center;
    }

    @Override
    public void findView(View rootView) {
        messageList = rootView.findViewById(R.id.rv_chat_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short chat at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        inputView = rootView.findViewById(R.id.et_chat_input);
        callBar = rootView.findViewById(R.id.ll_call_bar);
        callStatusView = rootView.findViewById(R.id.tv_call_status);
        rootView.findViewById(R.id.tv_chat_send).setOnClickListener(v -> sendText());
        rootView.findViewById(R.id.tv_video_call).setOnClickListener(v -> EMClient.getInstance().callManager()
                .makeVideoCall(peer != null && !TextUtils.isEmpty(peer.getImAccount()) ? peer.getImAccount() : userId));
        rootView.findViewById(R.id.tv_hang_up).setOnClickListener(v -> EMClient.getInstance().callManager().endCall());
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        // A missing or empty extra leaves nothing to chat with, so the screen closes before any
        // listener is registered.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showMessage("聊天对象不存在");
            finish();
            return;
        }
        // Shows the raw id until a nickname is known.
        setTitle(userId);
        loadPeer();
        // The listeners are registered before the first load, so changes that happen after it are
        // not missed.
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
        EMClient.getInstance().callManager().addCallStateChangeListener(callListener);
        loadMessages();
        updateCallBar();
    }

    @Override
    protected void onDestroy() {
        // Unregistered so the SDK stops calling into a destroyed screen.
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
        EMClient.getInstance().callManager().removeCallStateChangeListener(callListener);
        super.onDestroy();
    }

    private void loadPeer() {
        ChatUserInfoBean held = AccountManager.getInstance().getChatUserInfo();
        // The cached chat user is reused only when its numeric id, as text, equals userId, e.g. id
        // 42 against "42".
        if (held != null && String.valueOf(held.getUserId()).equals(userId)) {
            showPeer(held);
        } else if (TextUtils.isDigitsOnly(userId)) {
            apiService.getChatUserInfo(Long.parseLong(userId), new AttentionApi.ResponseCallback<NetBaseResponseBean<ChatUserInfoBean>>() {
                @Override
                public void onNext(NetBaseResponseBean<ChatUserInfoBean> response) {
                    // A late answer after the screen is destroyed is dropped.
                    if (!isDestroyed() && response.getData() != null) {
                        showPeer(response.getData());
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    private void showPeer(ChatUserInfoBean info) {
        peer = info;
        // An empty nickname still records the peer, but the title and the conversation's ext field
        // are left alone.
        if (!TextUtils.isEmpty(info.getNickName())) {
            setTitle(info.getNickName());
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
            if (conversation != null) {
                // The nickname is saved in the conversation's ext field.
                conversation.setExtField(info.getNickName());
            }
        }
        // The call label can change now that a nickname is known.
        updateCallBar();
    }

    private void loadMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // The list is rebuilt from the conversation each time, not appended to, so it always
        // mirrors the SDK's copy.
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            // Opening or refreshing the screen marks everything as read.
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Jumps to the newest message after every reload.
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    private void sendText() {
        String text = inputView.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.showMessage("请输入消息内容");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        // Only failure has a handler, which toasts if the screen is still alive; success does
        // nothing here.
        message.setMessageStatusCallback(ChatCostManager.statusCallback(null, () -> {
            if (!isDestroyed()) {
                ToastUtils.showMessage("消息发送失败");
            }
        }));
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        // Reloads from the conversation instead of adding the message to the list by hand.
        loadMessages();
    }

    private void updateCallBar() {
        String target = EMClient.getInstance().callManager().getCallTarget();
        // The bar shows whenever the SDK reports any call target, whether or not it is this peer.
        callBar.setVisibility(target == null ? View.GONE : View.VISIBLE);
        if (target != null) {
            // The nickname is used only with a loaded, non-empty nickname and a target equal to
            // userId or the peer's IM account; a call with someone else shows the raw target
            // string.
            boolean thisPeer = peer != null && !TextUtils.isEmpty(peer.getNickName())
                    && (target.equals(userId) || target.equals(peer.getImAccount()));
            callStatusView.setText("正在呼叫 " + (thisPeer ? peer.getNickName() : target) + "...");
        }
    }
}
