package com.qw.yjlive.widget.autopoll;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.yjlive.R;

import java.util.List;

/**
 * Avatars of a strip of anchors, repeated without end so the strip can scroll forever. An empty
 * list shows nothing.
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.AvatarHolder> {
    private final List<AnchorDetailBean> anchors;

    public AutoPollAdapter(List<AnchorDetailBean> anchors) {
        this.anchors = anchors;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_poll, parent, false);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        AnchorDetailBean anchor = anchors.get(position % anchors.size());
        // "1" is a woman; her placeholder is the woman icon, any other value the man icon.
        int placeholder = TextUtils.equals("1", anchor.getSex()) ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man;
        Glide.with(holder.avatar).load(anchor.getAvatar())
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return anchors == null || anchors.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_poll_avatar);
        }
    }
}
