package com.qw.yjlive;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversationListener;
import com.hyphenate.chat.EMMessage;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.ChatUserInfoBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-to-one chat screen. Extras: "userId" (String, the peer as in the IM) and "chatType"
 * (int, 1 = single chat). It lists the conversation's messages, sends text through the IM, places
 * a video call through the IM's call entry and shows the call while it rings. Opening it marks the
 * conversation read.
 */
public class ComplaintCenterActivity extends BaseActivity {
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final EMConversationListener conversationListener = this::loadMessages;
    private final EMCallStateChangeListener callListener = state -> updateCallBar();
    private String userId;
    private EMMessage.ChatType chatType;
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
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        inputView = rootView.findViewById(R.id.et_chat_input);
        callBar = rootView.findViewById(R.id.ll_call_bar);
        callStatusView = rootView.findViewById(R.id.tv_call_status);
        rootView.findViewById(R.id.tv_chat_send).setOnClickListener(this);
        rootView.findViewById(R.id.tv_video_call).setOnClickListener(this);
        rootView.findViewById(R.id.tv_hang_up).setOnClickListener(this);
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "聊天对象不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int type = getIntent().getIntExtra("chatType", 1);
        chatType = type == 2 ? EMMessage.ChatType.GroupChat : type == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
        setTitle(userId);
        loadPeer();
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
        EMClient.getInstance().callManager().addCallStateChangeListener(callListener);
        loadMessages();
        updateCallBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_chat_send) {
            sendText();
        } else if (id == R.id.tv_video_call) {
            EMClient.getInstance().callManager().makeVideoCall(peer != null && !TextUtils.isEmpty(peer.getImAccount()) ? peer.getImAccount() : userId);
        } else if (id == R.id.tv_hang_up) {
            EMClient.getInstance().callManager().endCall();
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
        EMClient.getInstance().callManager().removeCallStateChangeListener(callListener);
        super.onDestroy();
    }

    /** The peer's card: the one AccountManager holds if it is this peer, else from the backend. */
    private void loadPeer() {
        ChatUserInfoBean held = AccountManager.getInstance().getChatUserInfo();
        if (held != null && String.valueOf(held.getUserId()).equals(userId)) {
            showPeer(held);
        } else if (TextUtils.isDigitsOnly(userId)) {
            apiService.getChatUserInfo(Long.parseLong(userId), new AttentionApi.ResponseCallback<NetBaseResponseBean<ChatUserInfoBean>>() {
                @Override
                public void onNext(NetBaseResponseBean<ChatUserInfoBean> response) {
                    if (!isDestroyed() && response.getData() != null) {
                        showPeer(response.getData());
                    }
                }

                @Override
                public void onError(String msg) {
                    // The title keeps the peer's id.
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private void showPeer(ChatUserInfoBean info) {
        peer = info;
        if (!TextUtils.isEmpty(info.getNickName())) {
            setTitle(info.getNickName());
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
            if (conversation != null) {
                conversation.setExtField(info.getNickName());
            }
        }
        updateCallBar();
    }

    private void loadMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    private void sendText() {
        String text = inputView.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        message.setChatType(chatType);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The conversation listener reloads the list.
            }

            @Override
            public void onError(int code, String error) {
                if (!isDestroyed()) {
                    Toast.makeText(ComplaintCenterActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        loadMessages();
    }

    /** The call bar shows while a video call rings, naming this peer when it is the one called. */
    private void updateCallBar() {
        String target = EMClient.getInstance().callManager().getCallTarget();
        callBar.setVisibility(target == null ? View.GONE : View.VISIBLE);
        if (target != null) {
            boolean thisPeer = target.equals(userId) || (peer != null && target.equals(peer.getImAccount()));
            String name = thisPeer && peer != null && !TextUtils.isEmpty(peer.getNickName()) ? peer.getNickName() : target;
            callStatusView.setText("正在呼叫 " + name + "...");
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            EMMessage message = messages.get(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            holder.content.setText(message.getBody().getMessage());
            holder.content.setBackgroundResource(sent ? R.drawable.d2_bubble_send : R.drawable.d2_bubble_receive);
            holder.content.setTextColor(getResources().getColor(sent ? R.color.base_color_white : R.color.base_color_black));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.content.getLayoutParams();
            params.gravity = sent ? Gravity.END : Gravity.START;
            holder.content.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView content;

        MessageHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
