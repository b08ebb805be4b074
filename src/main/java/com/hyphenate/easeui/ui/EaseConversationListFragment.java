package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversationListener;
import com.hyphenate.chat.EMMessage;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.bean.ChatUserInfoBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The IM conversations, newest first: peer, last message, time and unread count. A tap opens the
 * chat screen; in edit mode a tap checks or unchecks the row instead.
 */
public class EaseConversationListFragment extends Fragment {
    protected final List<EMConversation> conversations = new ArrayList<>();
    /** Ids of the conversations checked in edit mode. */
    protected final Set<String> checkedIds = new HashSet<>();
    protected boolean editMode;

    private final Set<String> namesRequested = new HashSet<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final EMConversationListener conversationListener = this::refresh;
    private TextView emptyView;

    protected int getLayoutId() {
        return R.layout.ease_fragment_conversation_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = view.findViewById(R.id.rv_conversation);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_conversation_empty);
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
        emptyView = null;
        super.onDestroyView();
    }

    /** Reloads the conversations that hold messages, newest first. */
    public void refresh() {
        List<EMConversation> all = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                all.add(conversation);
            }
        }
        all.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        conversations.clear();
        conversations.addAll(all);
        Set<String> ids = new HashSet<>();
        for (EMConversation conversation : conversations) {
            ids.add(conversation.conversationId());
        }
        checkedIds.retainAll(ids);
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        }
        onConversationsChanged();
    }

    /** Called after every reload of the list. */
    protected void onConversationsChanged() {
    }

    /** Called when a row was checked or unchecked in edit mode. */
    protected void onCheckedChanged() {
    }

    protected void notifyRowsChanged() {
        adapter.notifyDataSetChanged();
    }

    private void onRowClick(EMConversation conversation, int position) {
        if (editMode) {
            String id = conversation.conversationId();
            if (!checkedIds.remove(id)) {
                checkedIds.add(id);
            }
            adapter.notifyItemChanged(position);
            onCheckedChanged();
        } else if (getActivity() != null) {
            AccountManager.getInstance().openChat(getActivity(), conversation.conversationId());
        }
    }

    /** The peer's nickname (asked of the backend once and kept with the conversation), else its id. */
    private String displayName(EMConversation conversation) {
        String name = conversation.getExtField();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String id = conversation.conversationId();
        if (TextUtils.isDigitsOnly(id) && !TextUtils.isEmpty(id) && namesRequested.add(id)) {
            AttentionApi.getInstance().getChatUserInfo(Long.parseLong(id), new AttentionApi.ResponseCallback<NetBaseResponseBean<ChatUserInfoBean>>() {
                @Override
                public void onNext(NetBaseResponseBean<ChatUserInfoBean> response) {
                    ChatUserInfoBean info = response.getData();
                    if (info != null && !TextUtils.isEmpty(info.getNickName())) {
                        conversation.setExtField(info.getNickName());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String msg) {
                    namesRequested.remove(id);
                }

                @Override
                public void onComplete() {
                }
            });
        }
        return id;
    }

    private static String formatTime(long time) {
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    private class ConversationAdapter extends RecyclerView.Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ease_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            EMConversation conversation = conversations.get(position);
            EMMessage last = conversation.getLastMessage();
            holder.name.setText(displayName(conversation));
            holder.message.setText(last.getBody().getMessage());
            holder.time.setText(formatTime(last.getMsgTime()));
            int unread = conversation.getUnreadMsgCount();
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.check.setChecked(checkedIds.contains(conversation.conversationId()));
            holder.itemView.setOnClickListener(v -> onRowClick(conversation, holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        RowHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cb_conversation_select);
            name = itemView.findViewById(R.id.tv_conversation_name);
            message = itemView.findViewById(R.id.tv_conversation_message);
            time = itemView.findViewById(R.id.tv_conversation_time);
            unread = itemView.findViewById(R.id.tv_conversation_unread);
        }
    }
}
