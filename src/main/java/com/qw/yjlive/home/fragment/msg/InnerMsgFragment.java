/*
 * Extends the chat library's conversation list with a multi-select edit mode and change reports.
 * onListChanged refreshes the edit bar and delete label, tells a listener whether any conversation
 * exists, and pushes the unread message count to registered listeners, each only when its value
 * changes. A long press enters edit mode through the parent MsgFragment, and deleting the checked
 * conversations ends it there once the list is empty.
 */
package com.qw.yjlive.home.fragment.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.qw.commonutilslib.listener.UnreadListener;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.MsgFragment;

import java.util.ArrayList;
import java.util.List;

public class InnerMsgFragment extends EaseConversationListFragment {

    public interface OnDeletableChangedListener {
        void onDeletableChanged(boolean canDelete);
    }

    private final List<UnreadListener> unreadListeners = new ArrayList<>();
    private UnreadListener unreadListener;
    private OnDeletableChangedListener deletableListener;
    /**
     * -1 matches no unread count, so the first onListChanged reports whatever the count is.
     */
    private int reportedUnread = -1;
    /**
     * null means nothing has been reported yet to the current deletable listener.
     */
    private Boolean reportedDeletable;
    private View editBar;
    private TextView deleteView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inner_msg;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        editBar = view.findViewById(R.id.ll_msg_edit_bar);
        deleteView = view.findViewById(R.id.tv_msg_delete);
        deleteView.setOnClickListener(v -> deleteChecked());
        // The edit-bar views are bound before the base setup runs, so onListChanged sees them if
        // the base calls it during setup; it still checks editBar for null.
        super.onViewCreated(view, savedInstanceState);
    }

    public void addChatMsgNotifyChangedListener(UnreadListener listener) {
        // Each listener is added once, and a new one gets the current count right away instead of
        // waiting for a change.
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
            listener.onUnreadCountChanged(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }
    }

    public void setUnreadListener(UnreadListener listener) {
        unreadListener = listener;
        if (listener != null) {
            listener.onUnreadCountChanged(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }
    }

    public void setOnDeletableChangedListener(OnDeletableChangedListener listener) {
        deletableListener = listener;
        // Reset so the new listener hears the next state even if it matches what the old one got.
        reportedDeletable = null;
    }

    public boolean canSwitchEditStatus() {
        return !conversations.isEmpty();
    }

    public void switchEditStatus(boolean edit) {
        editMode = edit;
        // The selection is cleared both on entering and on leaving edit mode.
        checkedIds.clear();
        adapter.notifyDataSetChanged();
        onListChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void checkAll() {
        for (EMConversation conversation : conversations) {
            checkedIds.add(conversation.conversationId());
        }
        adapter.notifyDataSetChanged();
        onListChanged();
    }

    @Override
    protected void onListChanged() {
        if (editBar != null) {
            editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
            int count = checkedIds.size();
            deleteView.setEnabled(count > 0);
            // For example, three checked gives 删除(3) and an enabled button; none gives 删除,
            // disabled.
            deleteView.setText(count > 0 ? "删除(" + count + ")" : "删除");
        }
        boolean deletable = !conversations.isEmpty();
        if (deletableListener != null && !Boolean.valueOf(deletable).equals(reportedDeletable)) {
            reportedDeletable = deletable;
            deletableListener.onDeletableChanged(deletable);
        }
        int unread = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (unread != reportedUnread) {
            reportedUnread = unread;
            // Iterates a copy so a listener may register others during the callback.
            for (UnreadListener listener : new ArrayList<>(unreadListeners)) {
                listener.onUnreadCountChanged(unread);
            }
            if (unreadListener != null) {
                unreadListener.onUnreadCountChanged(unread);
            }
        }
    }

    // A long press on a conversation starts edit mode through MsgFragment (header, bottom bar).
    @Override
    protected boolean onRowLongClick(EMConversation conversation) {
        // Returning false hands the long press back to the base class when already editing or not
        // inside a MsgFragment.
        if (editMode || !(getParentFragment() instanceof MsgFragment)) {
            return false;
        }
        ((MsgFragment) getParentFragment()).setEditMode(true);
        return true;
    }

    private void deleteChecked() {
        // Loops over a copy of the ids, then clears the selection before refresh redraws the list.
        for (String id : new ArrayList<>(checkedIds)) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        checkedIds.clear();
        refresh();
        if (conversations.isEmpty() && getParentFragment() instanceof MsgFragment) {
            ((MsgFragment) getParentFragment()).cancelEditMode();
        }
    }
}
