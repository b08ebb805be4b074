/*
 * Lists the chat client's conversations, newest first, with name, last message text, time, unread
 * badge and an edit-mode checkbox. refresh rebuilds the shared conversations list from the client,
 * drops checked ids that no longer exist, redraws the adapter and calls the onListChanged hook. It
 * runs when the view is created, on resume, and on each conversation event. A row click toggles
 * selection in edit mode and otherwise opens the chat. A name comes from the conversation's ext
 * field; for an all-digit id that has none, a nickname is fetched once and stored in that field.
 */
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
import com.qw.yjlive.widget.RowAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EaseConversationListFragment extends Fragment {
    /**
     * This is the adapter's backing list. refresh clears and refills it in place because the
     * adapter holds this same reference.
     */
    protected final List<EMConversation> conversations = new ArrayList<>();
    /**
     * Ids selected in edit mode. refresh prunes ids whose conversation has disappeared, so the set
     * only ever names listed conversations.
     */
    protected final Set<String> checkedIds = new HashSet<>();
    protected boolean editMode;

    /**
     * Ids whose nickname request is pending or has succeeded. Rows are rebound often, so this
     * limits each id to one request; onError removes the id so a later bind can retry.
     */
    private final Set<String> namesRequested = new HashSet<>();
    protected final RowAdapter<EMConversation> adapter = new RowAdapter<>(R.layout.item_ease_conversation, conversations, (row, conversation, position) -> {
        EMMessage last = conversation.getLastMessage();
        ((TextView) row.findViewById(R.id.tv_conversation_name)).setText(displayName(conversation));
        ((TextView) row.findViewById(R.id.tv_conversation_message)).setText(last.getBody().getMessage());
        // A message from today shows as hour and minute; an older one shows only month and day.
        String pattern = DateUtils.isToday(last.getMsgTime()) ? "HH:mm" : "MM-dd";
        ((TextView) row.findViewById(R.id.tv_conversation_time)).setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(last.getMsgTime()));
        int unread = conversation.getUnreadMsgCount();
        TextView unreadView = row.findViewById(R.id.tv_conversation_unread);
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts over 99 collapse to "99+", so 150 shows "99+" and 7 shows "7"; a count of 0 hides
        // the badge.
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        CheckBox check = row.findViewById(R.id.cb_conversation_select);
        // The checkbox state is read from editMode and checkedIds when the row binds, so changes
        // to either appear only after notifyDataSetChanged.
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(checkedIds.contains(conversation.conversationId()));
        row.setOnClickListener(v -> onRowClick(conversation));
        row.setOnLongClickListener(v -> onRowLongClick(conversation));
    });
    /**
     * The listener is kept in a field so onDestroy can remove the very same instance.
     */
    private final EMConversationListener conversationListener = this::refresh;

    // Registered from the start: the unread count is followed before the list is first shown.
    {
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
    }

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
        RecyclerView listView = view.findViewById(R.id.rv_conversation);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_conversation_empty);
        // This refresh runs after emptyView is assigned; a refresh fired earlier by the listener
        // skipped the empty view.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
        super.onDestroy();
    }

    public void refresh() {
        conversations.clear();
        Set<String> ids = new HashSet<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no last message are left out. The binder and the sort below call
            // getLastMessage without a null check, so this filter must stay.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
                ids.add(conversation.conversationId());
            }
        }
        // Comparing b before a sorts by descending message time, so the most recent conversation
        // comes first.
        conversations.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        // This must come after ids has been built, so a deleted conversation cannot stay checked.
        checkedIds.retainAll(ids);
        adapter.notifyDataSetChanged();
        // emptyView is still null when the listener triggers refresh before onViewCreated.
        if (emptyView != null) {
            emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        }
        onListChanged();
    }

    /**
     * Subclass hook called after each refresh and each selection toggle; it does nothing here.
     */
    protected void onListChanged() {
    }

    private void onRowClick(EMConversation conversation) {
        String id = conversation.conversationId();
        if (editMode) {
            // remove returns false when the id was not checked, so the id is added instead. A
            // click therefore toggles the selection.
            if (!checkedIds.remove(id)) {
                checkedIds.add(id);
            }
            adapter.notifyDataSetChanged();
            onListChanged();
        } else if (getActivity() != null) {
            AccountManager.getInstance().openChat(getActivity(), id);
        }
    }

    /**
     * Subclass hook; returning false leaves the long click unconsumed.
     */
    protected boolean onRowLongClick(EMConversation conversation) {
        return false;
    }

    private String displayName(EMConversation conversation) {
        String name = conversation.getExtField();
        String id = conversation.conversationId();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Only non-empty, all-digit ids are looked up, because the request takes a long. add
        // returns false for an id already in the set, which skips a second request.
        if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) && namesRequested.add(id)) {
            AttentionApi.getInstance().getChatUserInfo(Long.parseLong(id), new AttentionApi.ResponseCallback<NetBaseResponseBean<ChatUserInfoBean>>() {
                @Override
                public void onNext(NetBaseResponseBean<ChatUserInfoBean> response) {
                    ChatUserInfoBean info = response.getData();
                    if (info != null && !TextUtils.isEmpty(info.getNickName())) {
                        // Storing the nickname in the ext field makes the next bind return it at
                        // once, with no further request.
                        conversation.setExtField(info.getNickName());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String msg) {
                    namesRequested.remove(id);
                }
            });
        }
        // Until a nickname is known, the raw conversation id is shown as the name.
        return id;
    }
}
