package com.qw.yjlive.home.fragment.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversationListener;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.qw.commonutilslib.listener.UnreadListener;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.MsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab's conversation list. It reports the total unread count to its listeners whenever
 * it changes, and has an edit mode in which rows are checked and the checked conversations deleted.
 */
public class InnerMsgFragment extends EaseConversationListFragment {

    /** Told whether the list has conversations (anything to edit and delete). */
    public interface OnDeletableChangedListener {
        void onDeletableChanged(boolean canDelete);
    }

    private final List<UnreadListener> unreadListeners = new ArrayList<>();
    private final EMConversationListener unreadWatcher = this::reportUnreadCount;
    private UnreadListener unreadListener;
    private OnDeletableChangedListener deletableListener;
    private int reportedUnread = -1;
    private Boolean reportedDeletable;
    private View editBar;
    private TextView deleteView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inner_msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMClient.getInstance().chatManager().addConversationListener(unreadWatcher);
        reportUnreadCount();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        editBar = view.findViewById(R.id.ll_msg_edit_bar);
        deleteView = view.findViewById(R.id.tv_msg_delete);
        deleteView.setOnClickListener(v -> deleteChecked());
        super.onViewCreated(view, savedInstanceState);
        updateEditBar();
    }

    @Override
    public void onDestroyView() {
        editBar = null;
        deleteView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeConversationListener(unreadWatcher);
        super.onDestroy();
    }

    /** Adds a listener of the total unread count; it is told the current count at once. */
    public void addChatMsgNotifyChangedListener(UnreadListener listener) {
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
            listener.onUnreadCountChanged(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }
    }

    /** Sets the one main listener of the total unread count; it is told the current count at once. */
    public void setUnreadListener(UnreadListener listener) {
        unreadListener = listener;
        if (listener != null) {
            listener.onUnreadCountChanged(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }
    }

    public void setOnDeletableChangedListener(OnDeletableChangedListener listener) {
        deletableListener = listener;
        reportedDeletable = null;
    }

    /** Edit mode is possible only while there are conversations. */
    public boolean canSwitchEditStatus() {
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                return true;
            }
        }
        return false;
    }

    public void switchEditStatus(boolean edit) {
        editMode = edit;
        checkedIds.clear();
        notifyRowsChanged();
        updateEditBar();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Checks every conversation. */
    public void checkAll() {
        for (EMConversation conversation : conversations) {
            checkedIds.add(conversation.conversationId());
        }
        notifyRowsChanged();
        updateEditBar();
    }

    @Override
    protected void onCheckedChanged() {
        updateEditBar();
    }

    @Override
    protected void onConversationsChanged() {
        updateEditBar();
        boolean deletable = !conversations.isEmpty();
        if (deletableListener != null && !Boolean.valueOf(deletable).equals(reportedDeletable)) {
            reportedDeletable = deletable;
            deletableListener.onDeletableChanged(deletable);
        }
    }

    private void deleteChecked() {
        for (String id : new ArrayList<>(checkedIds)) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        checkedIds.clear();
        refresh();
        // With nothing left to edit the message tab leaves edit mode.
        if (conversations.isEmpty() && getParentFragment() instanceof MsgFragment) {
            ((MsgFragment) getParentFragment()).cancelEditMode();
        }
    }

    private void updateEditBar() {
        if (editBar == null) {
            return;
        }
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        int count = checkedIds.size();
        deleteView.setEnabled(count > 0);
        deleteView.setText(count > 0 ? "删除(" + count + ")" : "删除");
    }

    private void reportUnreadCount() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (count == reportedUnread) {
            return;
        }
        reportedUnread = count;
        for (UnreadListener listener : new ArrayList<>(unreadListeners)) {
            listener.onUnreadCountChanged(count);
        }
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(count);
        }
    }
}
