/*
 * Lists anchors for matching, with rows built by HolderFactory. When UserManager.matchEnabled is
 * true at bind time, tapping the row or its video-match view opens a chat dialog whose right
 * button starts a chat with that anchor. In that case the change-match view is forwarded to an
 * OnChildClickListener. When matchEnabled is false, bindHolder attaches no listeners at all.
 */
package com.qw.commonutilslib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.ChatDialogUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.holders.MatchChatViewHolder;
import com.qw.commonutilslib.holders.factory.HolderFactory;
import com.qw.commonutilslib.listener.DualClickListener;

import java.util.List;

public class MatchChatAdapter extends RecyclerView.Adapter {
    private List<AnchorDetailBean> anchors;

    public void setAnchors(List<AnchorDetailBean> anchors) {
        this.anchors = anchors;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MatchChatViewHolder) holder, position);
    }

    private AnchorDetailBean getAnchor(int position) {
        return anchors != null ? anchors.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return anchors == null ? 0 : anchors.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MatchChatViewHolder createHolder(ViewGroup parent, int viewType) {
        return (MatchChatViewHolder) HolderFactory.getInstance().create("MatchChatViewHolder", parent, viewType);
    }

    public void bindHolder(MatchChatViewHolder holder, final int position) {
        holder.bindData(getAnchor(position), position);
        // Checked at bind time. The row listener checks it again at click time, but the
        // video-match and change-match listeners do not.
        if (UserManager.matchEnabled) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.matchEnabled) {
                        ChatDialogUtils.showChatDialog(getAnchor(position), new DualClickListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                // The anchor is read again at click time from the current list, at
                                // the position captured when the row was bound.
                                AnchorDetailBean anchor = getAnchor(position);
                                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                                // Starts the chat from the current activity, using the anchor's
                                // user id and IM account.
                                AccountManager.getInstance().startChat(activity, anchor.getUserId(), anchor.getImAccount(), false, 1);
                            }
                        });
                    }

                }
            });

            holder.videoMatchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and chat flow are the same as for the row tap, without the second
                    // matchEnabled check.
                    ChatDialogUtils.showChatDialog(getAnchor(position), new DualClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            AnchorDetailBean anchor = getAnchor(position);
                            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                            AccountManager.getInstance().startChat(activity, anchor.getUserId(), anchor.getImAccount(), false, 1);
                        }
                    });
                }
            });

            holder.changeMatchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Change-match taps are dropped when no listener is set.
                    if (clickListener != null) {
                        clickListener.onChildClick(v);
                    }
                }
            });
        }

    }

    private OnChildClickListener clickListener;

    public void setClickListener(OnChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnChildClickListener {
        void onChildClick(View v);
    }

}
